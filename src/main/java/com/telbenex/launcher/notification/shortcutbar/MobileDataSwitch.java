/*
 * Reads and sets mobile data through the telephony service, and opens the data roaming settings
 * screen when access is refused.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.telbenex.launcher.LauncherApplication;

/**
 * Mobile data, through the telephony service.
 */
public class MobileDataSwitch {

    private static TelephonyManager telephony() {
        return (TelephonyManager) LauncherApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isEnabled() {
        try {
            // A SecurityException reads as off, so a caller without the permission sees the switch
            // off.
            return telephony().isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static void toggle() {
        try {
            // If the set call throws SecurityException, the settings screen opens instead. A
            // refused read before it counts as off, so the attempt is then to turn data on.
            telephony().setDataEnabled(!isEnabled());
        } catch (SecurityException e) {
            SettingsOpener.open(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS);
        }
    }
}
