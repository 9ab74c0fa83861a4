/*
 * A single-value enum passed along with the splash's progress.
 */
package com.telbenex.launcher.view;

/**
 * What the splash tells its listener with each step: SplashEnd while it fades out.
 */
public enum SplashEvent {
    SplashEnd
}
