/*
 * A pair of callbacks that brackets a home-screen transition; only the end call carries data,
 * which is where the transition landed.
 */
package com.telbenex.launcher.balloon;

/**
 * Told when a transition of the home screen (to or from all apps, a folder, ...) starts and ends.
 */
public interface BalloonActionListener {
    void onTransitionStart();

    /** toWorkspace: the home screen shows at its end. */
    void onTransitionEnd(boolean toWorkspace);
}
