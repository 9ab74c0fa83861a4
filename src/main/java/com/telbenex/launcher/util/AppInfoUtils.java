package com.telbenex.launcher.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.telbenex.launcher.LauncherApplication;

import java.util.Locale;

/**
 * The app's and the device's facts that requests carry: the device id, the language, and this
 * app's version.
 */
public class AppInfoUtils {

    /** The device's Android id, or null when it has none. */
    public static String getXaid() {
        return Settings.Secure.getString(LauncherApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /** The language of the default locale, such as "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** This app's version code as decimal text; "0" when the package can't be read. */
    public static String getVersionCode() {
        PackageInfo info = getPackageInfo();
        return String.valueOf(info == null ? 0 : info.versionCode);
    }

    /** This app's version name; "" when there is none. */
    public static String getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        Context context = LauncherApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
