package com.pelvinex.screensaver.base;

/** Broadcast actions of the screen saver. */
public class ScreenSaverActions {

    /** Sent when charging begins; the cover reads the battery again. */
    public static final String BASE_ACTION = "com.cmcm.screensaver.action_base";
}
