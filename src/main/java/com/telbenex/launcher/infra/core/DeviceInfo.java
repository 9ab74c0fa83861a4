package com.telbenex.launcher.infra.core;

import android.os.Build;

/**
 * The device as a feedback report names it.
 */
public class DeviceInfo {

    /** Maker, model, product and Android release, such as "Acme Phone1 (phone1; Android 14)". */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.PRODUCT + "; Android "
                + Build.VERSION.RELEASE + ")";
    }
}
