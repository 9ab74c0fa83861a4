/*
 * Wraps the context it is given, kept final so it never changes after construction.
 */
package com.telbenex.launcher.screensaver;

import android.content.Context;

/**
 * The launcher as the screen saver's host: the context the screen saver runs in.
 */
class ScreenSaverHost {
    final Context context;

    ScreenSaverHost(Context context) {
        this.context = context;
    }
}
