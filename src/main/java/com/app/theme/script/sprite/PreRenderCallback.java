/*
 * One hook the touch root calls, in the order added, before any of its sprites update.
 */
package com.app.theme.script.sprite;

/**
 * Runs before the touch root renders its sprites, such as a water sprite capturing the frame.
 */
public interface PreRenderCallback {
    void beforeRender();
}
