package com.telbenex.business.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, read at init (and from the system until then).
 */
public class ScreenMetrics {
    private static int width;
    private static int height;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public static int getScreenWidth() {
        return width > 0 ? width : android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return height > 0 ? height : android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
