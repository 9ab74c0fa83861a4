/*
 * Lazily made singleton that stores the app lock's on/off flag in private preferences and keeps
 * the app lock shortcut in memory.
 */
package com.telbenex.launcher.applock;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.customitem.AppLockShortcutInfo;

/**
 * Whether the app lock is on, kept in the launcher's preferences, and the shortcut that shows it.
 */
public class AppLockManager {
    private static final String KEY_ENABLED = "app_lock_enabled";
    /**
     * Made on first use; getInstance is synchronized, so only one instance is ever created.
     */
    private static AppLockManager instance;

    /**
     * Kept only in memory, so it is null again after the process restarts until it is set again.
     */
    private AppLockShortcutInfo shortcutInfo;

    public static synchronized AppLockManager getInstance() {
        if (instance == null) {
            instance = new AppLockManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // Looked up on every call from the application context, in the private "app_lock" file.
        return LauncherApplication.getAppContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
    }

    public boolean isAppLockEnabled() {
        // Off until it is first set.
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public void setAppLockEnabled(boolean enabled) {
        // apply writes to disk in the background, but reads right after already see the new value.
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public void setShortcutInfo(AppLockShortcutInfo info) {
        shortcutInfo = info;
    }

    public AppLockShortcutInfo getShortcutInfo() {
        return shortcutInfo;
    }

    /** Whether the launcher has its app lock shortcut (the factory hands it over when it makes it). */
    public boolean isShortcutEnabled() {
        return shortcutInfo != null;
    }
}
