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
}
