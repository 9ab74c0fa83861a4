/*
 * Two callbacks: a one-way hide request, and the window's current focus passed as a boolean.
 */
package com.telbenex.launcher.balloon;

/**
 * Told when the launcher's balloon should hide, and when the home screen's window gains or loses
 * focus (the balloon may show again).
 */
public interface BalloonVisibilityListener {
    void onHide();

    void onFocusChanged(boolean hasFocus);
}
