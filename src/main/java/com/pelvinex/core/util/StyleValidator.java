/*
 * Static package lookups through the application context, delegating to DensityUtil for install
 * checks and labels. A missing package gives false, its own name as the label, a null intent or a
 * version of 0 instead of an exception.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.pelvinex.common.app.AppContextHolder;

/** Style plugins and apps by package: whether installed, their label, version and start. */
public class StyleValidator {

    public static boolean isValid(String styleName) {
        // styleName is used as a package name.
        return DensityUtil.isPackageInstalled(AppContextHolder.getInstance().getContext(), styleName);
    }

    public static String resolveLabel(String packageName) {
        return DensityUtil.getAppLabel(AppContextHolder.getInstance().getContext(), packageName);
    }

    /** The package's start intent, or null when it has none. */
    public static Intent resolveStyle(Context context, String packageName) {
        // A null name returns null before the package manager is asked.
        return packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** The installed version code of the package, 0 when it is not installed. */
    public static int getSdkLevel(String packageName) {
        try {
            PackageInfo info = AppContextHolder.getInstance().getContext().getPackageManager()
                    .getPackageInfo(packageName, 0);
            // Returns versionCode from the installed package's info.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
