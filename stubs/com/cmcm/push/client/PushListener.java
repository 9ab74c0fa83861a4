package com.cmcm.push.client;

/**
 * Stand-in for the push client's listener: gets the messages of the type it was registered for.
 */
public interface PushListener {
    String getPushType();

    void onMessage(PushMessage message);
}
