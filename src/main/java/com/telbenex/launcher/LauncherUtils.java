package com.telbenex.launcher;

/**
 * Small helpers of the launcher: which build and process this is.
 */
public class LauncherUtils {

    /** Whether this is the Halloween build (its package names it), which keeps its files apart. */
    public static boolean isHalloween() {
        return LauncherApplication.getAppContext().getPackageName().contains("Halloween");
    }

    /** The name of the process this runs in. */
    public static String getProcessName() {
        return android.app.Application.getProcessName();
    }
}
