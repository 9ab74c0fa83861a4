/*
 * The three ring phases SplashSurfaceView passes to SplashIconRenderer, in the order it uses them.
 */
package com.telbenex.launcher.view;

/**
 * The splash icon ring's phases: it shows (fades in), opens (the icon inside, the progress ring
 * round it) and closes (shrinks away).
 */
enum SplashState {
    show,
    open,
    close
}
