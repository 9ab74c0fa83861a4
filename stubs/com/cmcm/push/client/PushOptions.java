package com.cmcm.push.client;

/**
 * Stand-in for the push client's start options: the sender id and app keys the service would
 * register with. The stand-in registers locally, so it only keeps them.
 */
public class PushOptions {
    private String[] keys = new String[0];

    public void setKeys(String senderId, String appId, String appFlag, String appKey, String secret) {
        keys = new String[] {senderId, appId, appFlag, appKey, secret};
    }

    public String getAppFlag() {
        return keys.length > 2 ? keys[2] : "";
    }
}
