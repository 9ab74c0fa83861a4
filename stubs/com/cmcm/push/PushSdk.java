package com.cmcm.push;

import com.cmcm.push.client.PushClient;

/**
 * Stand-in for the push SDK's entry (the push service can't be had): one client per process.
 */
public final class PushSdk {
    private static final PushSdk instance = new PushSdk();

    private final PushClient client = new PushClient();

    private PushSdk() {
    }

    public static PushSdk getInstance() {
        return instance;
    }

    public PushClient getClient() {
        return client;
    }
}
