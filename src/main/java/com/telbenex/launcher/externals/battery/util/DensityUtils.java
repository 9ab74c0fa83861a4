/*
 * Converts sizes to pixels with TypedValue.applyDimension and the display metrics of
 * LauncherApplication's context. dp results are rounded to whole pixels; sp results stay
 * fractional.
 */
package com.telbenex.launcher.externals.battery.util;

import android.util.TypedValue;

import com.telbenex.launcher.LauncherApplication;

/**
 * Dimensions from dp and sp to pixels with the application's display metrics (sp follows the
 * user's font scale).
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * At density 2.0, for example, 10.3 dp is 20.6 px, which rounds to 21.
     */
    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                LauncherApplication.getAppContext().getResources().getDisplayMetrics()));
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                LauncherApplication.getAppContext().getResources().getDisplayMetrics());
    }
}
