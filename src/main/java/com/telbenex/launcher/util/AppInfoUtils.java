/*
 * Static queries on the app's own package info, shared preferences, settings, telephony and
 * configuration, all reached through the application context. Package lookups go through
 * packageInfo, which gives null instead of throwing, so the version getters fall back to 0 or "".
 */
package com.telbenex.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.telbenex.launcher.LauncherApplication;

import java.util.Locale;
import java.util.UUID;

/**
 * Facts about this app and the device that reports and feedback carry.
 */
public class AppInfoUtils {

    /**
     * Looks up this app's own package, so the exception is not expected; every caller still
     * handles a null result.
     */
    private static PackageInfo packageInfo() {
        Context context = LauncherApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** This install's id, made once and kept. */
    public static synchronized String getUuid() {
        // Synchronized so two first calls can't each make and save a different id; apply writes to
        // disk in the background, but later reads see the value at once.
        SharedPreferences prefs = LauncherApplication.getAppContext()
                .getSharedPreferences("app_info", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            // A random UUID without its four dashes: 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** The device's Android id. */
    public static String getAid() {
        return Settings.Secure.getString(LauncherApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The version code as decimal text. */
    public static String getVersionString() {
        return String.valueOf(getVersionCode());
    }

    /** Whether this install updated an earlier one. */
    public static boolean isUpdatedInstall() {
        PackageInfo info = packageInfo();
        // A fresh install has equal times, so this stays false until the first update.
        return info != null && info.lastUpdateTime > info.firstInstallTime;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    /** The version the services are told of: the version name. */
    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The part of a list's address that picks the device's language, such as "en". */
    public static String getPathSegment() {
        return getLanguage();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The channel the app was published through (the manifest's "channel"), "" when none. */
    public static String getChannel(android.app.Application application) {
        return com.cm.kinfoc.ChannelInfo.getChannel(application);
    }

    /** The device id, "" when the platform doesn't give it to this app. */
    public static String getImei() {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) LauncherApplication.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei;
        try {
            // Reading the IMEI needs a phone-state permission; without it a SecurityException is
            // thrown and "" comes back.
            imei = tm == null ? null : tm.getImei();
        } catch (SecurityException e) {
            imei = null;
        }
        return imei == null ? "" : imei;
    }

    public static boolean isApiAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /** A large screen (sw600dp and up). */
    public static boolean isTablet(android.app.Application application) {
        // smallestScreenWidthDp doesn't change with rotation; e.g. 600 counts as a tablet and a
        // 411 dp phone doesn't.
        return application.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
