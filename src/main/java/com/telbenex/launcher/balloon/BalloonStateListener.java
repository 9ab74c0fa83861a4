/*
 * Because every method has an empty default, a new callback can be added without touching
 * implementers. show is the only call that carries data: the ViewGroup that hidden content goes
 * back into.
 */
package com.telbenex.launcher.balloon;

import android.view.ViewGroup;

/**
 * Told of the home screen's state beside the balloon. Something shown over the home screen
 * beside the balloon hides while a guide is up and shows again in the launcher's balloon host
 * (GuideManager); the balloon's controller (RecommendBalloonController) hears the launcher pause
 * and resume and what covered the home screen dismissed. Each takes the calls it needs.
 */
public interface BalloonStateListener {
    default void hide() {
    }

    default void show(ViewGroup host) {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onDismiss() {
    }
}
