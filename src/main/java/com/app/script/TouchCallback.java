/*
 * Abstract hook that HookManager calls for each touch: down, move only while
 * TouchFilter.moveEnabled is on, and up or cancel, with the first pointer's coordinates.
 */
package com.app.script;

/**
 * Told of a finger's down, moves and up on the home screen, at its point in pixels.
 */
public abstract class TouchCallback {
    public abstract void onTouchDown(float x, float y);

    public abstract void onTouchMove(float x, float y);

    public abstract void onTouchUp(float x, float y);
}
