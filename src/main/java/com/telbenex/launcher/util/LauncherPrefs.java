/*
 * Wraps the private SharedPreferences file cm_launcher_pref as a lazily created singleton and
 * stores every value under prefix + '_' + key. Overloads without a prefix use "default", so
 * putInt("count", 3) writes default_count. Writers return silently on a null prefix or key, while
 * readers do not check, and a null prefix simply reads a key starting with "null_". The
 * MaybeCommit variants let the caller pick a synchronous commit over the asynchronous apply used
 * by the other writers.
 */
package com.telbenex.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbenex.launcher.LauncherApplication;

import java.util.Set;

public class LauncherPrefs {
    private SharedPreferences prefs;
    private static LauncherPrefs instance;

    private LauncherPrefs() {
        // The LauncherApplication instance must already exist before the first getInstance call.
        this.prefs = LauncherApplication.getInstance().getApplicationContext()
                .getSharedPreferences("cm_launcher_pref", Context.MODE_PRIVATE);
    }

    public static LauncherPrefs getInstance() {
        // Locking on the class keeps concurrent first calls from building two instances over the
        // same file.
        synchronized (LauncherPrefs.class) {
            if (instance == null) {
                instance = new LauncherPrefs();
            }
        }
        return instance;
    }

    public String getString(String prefix, String key, String defaultValue) {
        return prefs.getString(prefix + '_' + key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getString("default", key, defaultValue);
    }

    public void putString(String prefix, String key, String value) {
        putStringMaybeCommit(prefix, key, value, false);
    }

    /**
     * With commit true, the write reaches disk before the method returns. Otherwise apply updates
     * memory at once and persists in the background.
     */
    public void putStringMaybeCommit(String prefix, String key, String value, boolean commit) {
        if (prefix == null || key == null) return;

        if (commit) {
            prefs.edit().putString(prefix + '_' + key, value).commit();
        } else {
            prefs.edit().putString(prefix + '_' + key, value).apply();
        }
    }

    public void putString(String key, String value) {
        putString("default", key, value);
    }

    public Set getStringSet(String prefix, String key, Set defaultValue) {
        return prefs.getStringSet(prefix + '_' + key, defaultValue);
    }

    public Set getStringSet(String key, Set defaultValue) {
        return getStringSet("default", key, defaultValue);
    }

    /**
     * Always persisted with apply, since neither sets nor longs have a commit variant.
     */
    public void putStringSet(String prefix, String key, Set values) {
        if (prefix == null || key == null) return;
        prefs.edit().putStringSet(prefix + '_' + key, values).apply();
    }

    public void putStringSet(String key, Set values) {
        putStringSet("default", key, values);
    }

    public int getInt(String prefix, String key, int defaultValue) {
        return prefs.getInt(prefix + '_' + key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getInt("default", key, defaultValue);
    }

    public void putInt(String prefix, String key, int value) {
        putIntMaybeCommit(prefix, key, value, false);
    }

    public void putIntMaybeCommit(String prefix, String key, int value, boolean commit) {
        if (prefix == null || key == null) return;

        if (commit) {
            prefs.edit().putInt(prefix + '_' + key, value).commit();
        } else {
            prefs.edit().putInt(prefix + '_' + key, value).apply();
        }
    }

    public void putInt(String key, int value) {
        putInt("default", key, value);
    }

    public long getLong(String prefix, String key, long defaultValue) {
        return prefs.getLong(prefix + '_' + key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getLong("default", key, defaultValue);
    }

    public void putLong(String prefix, String key, long value) {
        if (prefix == null || key == null) return;
        prefs.edit().putLong(prefix + '_' + key, value).apply();
    }

    public void putLong(String key, long value) {
        putLong("default", key, value);
    }

    public boolean getBoolean(String prefix, String key, boolean defaultValue) {
        return prefs.getBoolean(prefix + '_' + key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean("default", key, defaultValue);
    }

    public void putBoolean(String prefix, String key, boolean value) {
        putBooleanMaybeCommit(prefix, key, value, false);
    }

    public void putBooleanMaybeCommit(String prefix, String key, boolean value, boolean commit) {
        if (prefix == null || key == null) return;

        if (commit) {
            prefs.edit().putBoolean(prefix + '_' + key, value).commit();
        } else {
            prefs.edit().putBoolean(prefix + '_' + key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        putBoolean("default", key, value);
    }

    /**
     * The commit flag is not consulted, and removal always goes through apply.
     */
    public void removeKey(String prefix, String key, boolean commit) {
        if (prefix == null || key == null) return;

        prefs.edit().remove(prefix + '_' + key).apply();
    }

    public void removeKey(String prefix, String key) {
        removeKey(prefix, key, false);
    }

    /**
     * Returns false for a null prefix or key rather than building a key from them.
     */
    public boolean hasKey(String prefix, String key) {
        if (prefix == null || key == null) return false;

        return prefs.contains(prefix + '_' + key);
    }
}
