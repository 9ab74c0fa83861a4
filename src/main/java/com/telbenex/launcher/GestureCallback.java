/*
 * Single callback, for whoever waits for the hide-app gesture.
 */
package com.telbenex.launcher;

/**
 * Hears that the hide-app gesture has been drawn.
 */
public interface GestureCallback {
    void onGestureDone();
}
