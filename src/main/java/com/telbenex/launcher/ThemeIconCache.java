/*
 * A HashMap from key to bitmap, guarded by synchronized methods. A put with an existing key
 * replaces its bitmap, and get returns null for an unknown key.
 */
package com.telbenex.launcher;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The pushed themes' icons in memory, by key.
 */
public class ThemeIconCache {
    private final Map<String, Bitmap> icons = new HashMap<String, Bitmap>();

    public synchronized void put(String key, Bitmap icon) {
        icons.put(key, icon);
    }

    public synchronized Bitmap get(String key) {
        return icons.get(key);
    }
}
