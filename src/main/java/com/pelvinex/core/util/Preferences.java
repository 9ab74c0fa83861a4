/*
 * Every subclass shares one private preferences file, reached through the application context on
 * each call. Keys must therefore differ across subclasses, and each put commits asynchronously on
 * its own.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.common.app.AppContextHolder;

/**
 * Typed access to the cover's preferences file. Subclasses (the settings, counters and ad
 * strategy) keep their values here under their own keys.
 */
public class Preferences {

    /**
     * Fetched on every call rather than kept in a field.
     */
    protected SharedPreferences getPreferences() {
        return AppContextHolder.getInstance().getContext()
                .getSharedPreferences("locker_preferences", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        // A key stored with a different type makes SharedPreferences throw ClassCastException.
        return getPreferences().getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply() makes the value readable at once from memory, while the disk write happens later
        // and reports no failure.
        getPreferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return getPreferences().getLong(key, def);
    }

    public void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
