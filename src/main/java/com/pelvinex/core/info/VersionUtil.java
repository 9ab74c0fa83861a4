/*
 * Reads this app's versionName from the package manager.
 */
package com.pelvinex.core.info;

import android.content.Context;

/** This app's version name, "" when it can't be read. */
public class VersionUtil {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
