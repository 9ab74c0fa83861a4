/*
 * Abstract hook that HookManager.onClick calls with a tap's x and y.
 */
package com.app.script;

/**
 * Told of a tap on the home screen, at its point in pixels.
 */
public abstract class ClickCallback {
    public abstract void onClick(float x, float y);
}
