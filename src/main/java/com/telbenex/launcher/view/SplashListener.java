/*
 * Two callbacks, each carrying a progress value and the SplashEvent it belongs to.
 */
package com.telbenex.launcher.view;

/**
 * Hears the splash's progress: the fade-out's progress (0 to 1) with SplashEnd as it leaves.
 */
public interface SplashListener {
    void onSplashEvent(float progress, SplashEvent event);

    void onSplashProgress(float progress, SplashEvent event);
}
