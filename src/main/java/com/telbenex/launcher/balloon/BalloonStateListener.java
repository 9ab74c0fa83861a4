package com.telbenex.launcher.balloon;

import android.view.ViewGroup;

/**
 * Something shown over the home screen beside the balloon, which hides while a guide is up and
 * shows again in the launcher's balloon host.
 */
public interface BalloonStateListener {
    void hide();

    void show(ViewGroup host);
}
