/*
 * Reads the platform's Build fields; getDeviceInfo joins them into one line for reports.
 */
package com.telbenex.launcher.infra.core;

import android.os.Build;

/**
 * The device: as a feedback report names it, and its model.
 */
public class DeviceInfo {
    /** The device's model, as its maker names it. */
    public static final String model = Build.MODEL;

    /** Maker, model, product and Android release, such as "Acme Phone1 (phone1; Android 14)". */
    public static String getDeviceInfo() {
        // Each call builds the string afresh from the Build constants.
        return Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.PRODUCT + "; Android "
                + Build.VERSION.RELEASE + ")";
    }
}
