/*
 * Two static checks read from Build: an API level of at least 16, and a manufacturer name compared
 * ignoring case.
 */
package com.pelvinex.core.util.accessibility;

import android.os.Build;

/** Whether the accessibility settings can open straight at one service's entry. */
class AccessibilityDeviceChecks {

    /** The entry can be marked in the list from Android 4.1. */
    static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** MIUI's settings ignore the marked entry. */
    static boolean isRestricted() {
        return Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");
    }
}
