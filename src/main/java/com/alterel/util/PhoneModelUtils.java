/*
 * Sorts devices into families by comparing Build.MANUFACTURER, and in some checks Build.BRAND or
 * Build.MODEL, with fixed strings, ignoring case.
 */
package com.alterel.util;

import android.os.Build;

/**
 * Tells device families apart by the build's manufacturer.
 */
public class PhoneModelUtils {

    /** A Xiaomi device, which runs MIUI. */
    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** An LG G3 (models D85x and its carriers' variants). */
    public static boolean isLG_G3() {
        // The null check comes before the model tests; either the model prefix or the substring
        // "G3" is enough to match.
        return "LGE".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null
                && (Build.MODEL.startsWith("LG-D85") || Build.MODEL.contains("G3"));
    }

    /** A Google device (Nexus, Pixel), which runs the system's own chooser. */
    public static boolean isGoogle() {
        return "Google".equalsIgnoreCase(Build.MANUFACTURER) || "Google".equalsIgnoreCase(Build.BRAND);
    }
}
