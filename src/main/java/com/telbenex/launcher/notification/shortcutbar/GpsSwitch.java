/*
 * Reports whether the location service's GPS provider is on; a tap only opens the location
 * settings.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The GPS provider. Apps can't switch it, so a tap opens the system's location settings.
 */
public class GpsSwitch {

    public static boolean isEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service reads as off instead of failing. Unlike toggle, this check
        // needs a context from the caller.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void toggle() {
        SettingsOpener.open(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }
}
