package com.telbenex.launcher.balloon;

/**
 * Told when the launcher pauses and resumes, and when what covered the home screen is dismissed.
 */
public interface BalloonStateListener {
    void onPause();

    void onResume();

    void onDismiss();
}
