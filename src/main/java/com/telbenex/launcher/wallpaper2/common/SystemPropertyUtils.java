/*
 * Static wrappers over android.os.SystemProperties. get and getProperty make the same call, and
 * both fall back to def.
 */
package com.telbenex.launcher.wallpaper2.common;

import android.os.SystemProperties;

/**
 * Reads the device's system properties (ro.product.model, ro.build.*, ...).
 */
public class SystemPropertyUtils {

    /**
     * The property's value, or def when it is unset or empty.
     */
    public static String getProperty(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static String get(String key, String def) {
        return getProperty(key, def);
    }
}
