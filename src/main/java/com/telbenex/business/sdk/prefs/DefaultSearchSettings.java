/*
 * Backs the abstract reads and writes of SearchSettings with SharedPreferences. Each pkgName
 * selects a private file named business_sdk_ followed by that name, and every read returns the
 * given default when the key is absent.
 */
package com.telbenex.business.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbenex.business.sdk.SearchSettings;

/**
 * The SDK's settings when the host gives none: shared preferences of the context, one file per
 * package name the settings name ("default" is the SDK's own).
 */
public class DefaultSearchSettings extends SearchSettings {
    private final Context context;

    public DefaultSearchSettings(Context context) {
        // The application context is kept, so holding these settings keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs(String pkgName) {
        // Example: pkgName default reads and writes business_sdk_default, while any other package
        // name gets its own file, so settings of two packages never mix.
        return context.getSharedPreferences("business_sdk_" + pkgName, Context.MODE_PRIVATE);
    }

    @Override
    protected int readInt(String pkgName, String key, int def) {
        return prefs(pkgName).getInt(key, def);
    }

    @Override
    protected long readLong(String pkgName, String key, long def) {
        return prefs(pkgName).getLong(key, def);
    }

    @Override
    protected String readString(String pkgName, String key, String def) {
        return prefs(pkgName).getString(key, def);
    }

    @Override
    protected boolean readBoolean(String pkgName, String key, boolean def) {
        return prefs(pkgName).getBoolean(key, def);
    }

    @Override
    protected void writeInt(String pkgName, String key, int value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the value but a crash just after may lose it.
        prefs(pkgName).edit().putInt(key, value).apply();
    }

    @Override
    protected void writeLong(String pkgName, String key, long value) {
        prefs(pkgName).edit().putLong(key, value).apply();
    }

    @Override
    protected void writeString(String pkgName, String key, String value) {
        prefs(pkgName).edit().putString(key, value).apply();
    }

    @Override
    protected void writeBoolean(String pkgName, String key, boolean value) {
        prefs(pkgName).edit().putBoolean(key, value).apply();
    }
}
