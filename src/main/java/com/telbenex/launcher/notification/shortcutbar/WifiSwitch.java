/*
 * Reads the Wi-Fi service's enabled state and asks the service to set the opposite. The service is
 * looked up again through the application context on every call.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.telbenex.launcher.LauncherApplication;

/**
 * The Wi-Fi switch, through the Wi-Fi service.
 */
public class WifiSwitch {

    private static WifiManager wifi() {
        return (WifiManager) LauncherApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isEnabled() {
        return wifi().isWifiEnabled();
    }

    public static void toggle() {
        wifi().setWifiEnabled(!isEnabled());
    }
}
