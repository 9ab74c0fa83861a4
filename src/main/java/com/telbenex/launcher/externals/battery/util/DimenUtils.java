/*
 * Converts dp to whole pixels with TypedValue.applyDimension and LauncherApplication's display
 * metrics.
 */
package com.telbenex.launcher.externals.battery.util;

import android.util.TypedValue;

import com.telbenex.launcher.LauncherApplication;

/**
 * Dimensions from dp to pixels at the display's density.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    /** Rounded to the nearest pixel. */
    public static int dpToPx(float dp) {
        // At density 1.5, 3 dp is 4.5 px, which Math.round makes 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                LauncherApplication.getAppContext().getResources().getDisplayMetrics()));
    }
}
