/*
 * Keeps two values in the private "battery_stats" preferences, behind a singleton made on first
 * use: a time as a long and the ignored package names as a string set. Writes use apply, so the
 * change is in memory at once and reaches disk later.
 */
package com.telbenex.launcher.externals.battery;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When the battery notification was last shown, and the apps the user ignores in the battery
 * saver, kept in preferences.
 */
public class BatteryStatsStore {
    private static BatteryStatsStore instance;

    private final SharedPreferences prefs;

    private BatteryStatsStore(Context context) {
        prefs = context.getSharedPreferences("battery_stats", Context.MODE_PRIVATE);
    }

    public static synchronized BatteryStatsStore getInstance() {
        if (instance == null) {
            // Made with the application context, so the singleton holds no activity.
            instance = new BatteryStatsStore(AppContextHolder.getAppContext());
        }
        return instance;
    }

    public long getLastTime() {
        return prefs.getLong("last_time", 0);
    }

    public void setLastTime(long time) {
        prefs.edit().putLong("last_time", time).apply();
    }

    public boolean isIgnored(String packageName) {
        // The empty default makes the check false before anything is stored.
        return prefs.getStringSet("ignored", java.util.Collections.<String>emptySet()).contains(packageName);
    }

    public void ignore(String packageName) {
        // The set from getStringSet must not be changed in place, so a copy takes the new name and
        // is written back; ignoring a name twice leaves one entry.
        java.util.Set<String> ignored = new java.util.HashSet<String>(
                prefs.getStringSet("ignored", java.util.Collections.<String>emptySet()));
        ignored.add(packageName);
        prefs.edit().putStringSet("ignored", ignored).apply();
    }
}
