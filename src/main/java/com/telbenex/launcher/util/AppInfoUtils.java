package com.telbenex.launcher.util;

import android.content.Context;

import com.telbenex.launcher.LauncherApplication;

/**
 * Facts about this app.
 */
public class AppInfoUtils {

    /** This app's version name, "" when it can't be read. */
    public static String getVersionName() {
        Context context = LauncherApplication.getAppContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
