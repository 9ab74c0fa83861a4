/*
 * Static helpers: converting dp to whole pixels for the given metrics, checking the package name
 * for a build marker, and reporting the current process name.
 */
package com.telbenex.launcher;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Small helpers of the launcher's views, and which build and process this is.
 */
public class LauncherUtils {

    /** dp in pixels, rounded. */
    public static int dpToPx(int dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** Whether this is the Halloween build (its package names it), which keeps its files apart. */
    public static boolean isHalloween() {
        return LauncherApplication.getAppContext().getPackageName().contains("Halloween");
    }

    /** The name of the process this runs in. */
    public static String getProcessName() {
        // Application.getProcessName is available only from API level 28.
        return android.app.Application.getProcessName();
    }
}
