/*
 * Keeps the screen's width, height and density as init last read them from the given context's
 * display metrics. Each getter falls back, value by value, to the system resources' metrics while
 * its own value is not above zero, as before init. Values are read once, so a later change of size
 * or orientation shows only after init runs again.
 */
package com.telbenex.business.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and its density, read at init (and from the system until then).
 */
public class ScreenMetrics {
    private static int width;
    private static int height;
    private static float density;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
    }

    public static float getDensity() {
        return density > 0 ? density : android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return width > 0 ? width : android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return height > 0 ? height : android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
