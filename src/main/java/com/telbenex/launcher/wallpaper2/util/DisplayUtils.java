/*
 * Static screen measurements. Width, height and density come from Resources.getSystem(), while the
 * status bar height needs a Context's resources.
 */
package com.telbenex.launcher.wallpaper2.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen figures read from the system's display metrics.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    /**
     * The status bar's height from the framework dimension, or 0 when it has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looked up by name in the android package at run time; an id of 0 means not found, which
        // gives a height of 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** How much of the startup is traced: 0, nothing. */
    public static int getTraceLevel() {
        return 0;
    }
}
