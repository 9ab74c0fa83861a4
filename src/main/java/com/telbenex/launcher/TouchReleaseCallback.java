/*
 * Workspace.onGuideTouchEvent calls this once, on lift or cancel, and then forgets it.
 */
package com.telbenex.launcher;

/**
 * Hears that the workspace's slide along the page indicator is over, so that a touch held back
 * meanwhile can be given on.
 */
public interface TouchReleaseCallback {
    void releaseTouch();
}
