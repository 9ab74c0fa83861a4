package com.telbenex.launcher;

/**
 * Public mutable fields, so a change to the shared default instance reaches every reader.
 */
public class LayoutConfig {
    public float scale = 0.8f;
    public long animationDuration = 400L;
    public int longPressDelay = 500;

    public int dragThreshold = 55;

    public int scrollDuration = 400;

    public boolean debugMode = false;
}
