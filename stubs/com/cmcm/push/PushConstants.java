package com.cmcm.push;

/**
 * Stand-in for the push SDK's names: the message's text extra, and the registration broadcast that
 * tells the app its registration id.
 */
public final class PushConstants {
    public static final String MESSAGE_KEY = "msg";
    public static final String ACTION_REGISTERED = "com.cmcm.push.action.REGISTERED";
    public static final String EXTRA_REG_ID = "regid";
    public static final String EXTRA_OLD_REG_ID = "oregid";

    private PushConstants() {
    }
}
