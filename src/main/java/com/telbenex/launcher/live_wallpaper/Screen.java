/*
 * Holds the device's display size, read once from the system resources when the class loads.
 */
package com.telbenex.launcher.live_wallpaper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen the particles fly over, in pixels, with the origin at its centre.
 */
final class Screen {
    static int width;
    static int height;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Each side is at least 1, even if the metrics report 0.
        width = Math.max(1, metrics.widthPixels);
        height = Math.max(1, metrics.heightPixels);
    }

    private Screen() {
    }
}
