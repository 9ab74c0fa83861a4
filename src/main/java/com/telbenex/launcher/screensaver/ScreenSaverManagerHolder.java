/*
 * Holds the one ScreenSaverManager that getInstance returns, created when this class is first
 * initialised.
 */
package com.telbenex.launcher.screensaver;

final class ScreenSaverManagerHolder {

    static final ScreenSaverManager instance = new ScreenSaverManager();
}
