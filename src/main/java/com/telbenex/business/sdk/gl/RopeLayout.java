/*
 * Stores the rope's anchor, floor and bottom as four floats and tells every registered listener
 * after each set. getLockerHook always returns null, so callers must cope with a missing hook.
 */
package com.telbenex.business.sdk.gl;

import com.telbenex.business.sdk.rope.LockerHook;

import java.util.ArrayList;

/**
 * The rope's layout in the scene's pixels (origin at the screen's centre, y up): the anchor its
 * top hangs from, the floor a dragged tail is lifted to and the lowest its target may go.
 * Listeners hear of every change. The hook at its top is not shown here
 * (AdScene.isLockerEnabled), so there is none.
 */
public class RopeLayout {
    /**
     * Kept in registration order and never removed; a listener added twice is told twice.
     */
    private final ArrayList<LayoutListener> listeners = new ArrayList<LayoutListener>();
    private float anchorX;
    private float anchorY;
    private float floorY;
    private float bottomY;

    public void addListener(LayoutListener listener) {
        listeners.add(listener);
    }

    public void set(float anchorX, float anchorY, float floorY, float bottomY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.floorY = floorY;
        this.bottomY = bottomY;
        // All four values are stored before any listener runs, so its getters see the whole new
        // layout; listeners run on the caller's thread.
        for (LayoutListener listener : listeners) {
            listener.onLayoutChanged();
        }
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public float getFloorY() {
        return floorY;
    }

    public float getBottomY() {
        return bottomY;
    }

    public LockerHook getLockerHook() {
        return null;
    }
}
