/*
 * Reports the Wi-Fi access point state from the Wi-Fi service, and leaves the switching itself to
 * the tethering settings screen.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.telbenex.launcher.LauncherApplication;

/**
 * The Wi-Fi hotspot. Apps can't switch it, so a tap opens the system's tethering settings.
 */
public class HotSpotSwitch {

    public static boolean isEnabled() {
        WifiManager wifi = (WifiManager) LauncherApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
        try {
            // Any RuntimeException thrown by this query makes the switch read as off.
            return wifi.isWifiApEnabled();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void toggle() {
        SettingsOpener.open("android.settings.TETHER_SETTINGS");
    }
}
