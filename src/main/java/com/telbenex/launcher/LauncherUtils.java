package com.telbenex.launcher;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Small helpers of the launcher's views.
 */
public class LauncherUtils {

    /** dp in pixels, rounded. */
    public static int dpToPx(int dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
