/*
 * Callback interface whose single method signals that the splash has finished.
 */
package com.telbenex.launcher.view;

public interface SplashCallback {
    void onSplashDone();
}
