package com.telbenex.launcher;

import android.graphics.Rect;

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

    /** The part of the screen, in screen coordinates, whose touches the guides leave alone; none here. */
    private final Rect excludedBounds = new Rect();

    public Rect getExcludedBounds() {
        return excludedBounds;
    }
}
