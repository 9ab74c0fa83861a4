package com.cmcm.push.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push client's message (the push service isn't served): its type (the code a
 * listener registered for), its action and its extras as strings.
 */
public class PushMessage {
    private final int type;
    private final String action;
    private final Map<String, String> extras;

    public PushMessage(int type, String action, Map<String, String> extras) {
        this.type = type;
        this.action = action;
        this.extras = new HashMap<String, String>(extras);
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    /** The extra's value, null when the message has none. */
    public String getExtra(String key) {
        return extras.get(key);
    }
}
