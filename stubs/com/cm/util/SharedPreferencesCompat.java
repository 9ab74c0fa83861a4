/*
 * No version check: apply is always called.
 */
package com.cm.util;

import android.content.SharedPreferences;

/**
 * Stand-in for the maker's shared-preferences helper (not served): writes an editor's changes
 * in the background.
 */
public final class SharedPreferencesCompat {

    private SharedPreferencesCompat() {
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
