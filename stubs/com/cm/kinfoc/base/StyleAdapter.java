/*
 * init creates the single instance once and ignores config; getInstance is null before init.
 */
package com.cm.kinfoc.base;

import android.provider.Settings;

import com.cm.base.InfocConfig;
import com.telbenex.launcher.LauncherApplication;

/**
 * Stand-in for the reporting SDK's base (not served): set up once with its configuration, it
 * tells the device's Android id.
 */
public class StyleAdapter {
    private static StyleAdapter instance;

    public static synchronized void init(InfocConfig config) {
        if (instance == null) {
            instance = new StyleAdapter();
        }
    }

    public static StyleAdapter getInstance() {
        return instance;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(LauncherApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
