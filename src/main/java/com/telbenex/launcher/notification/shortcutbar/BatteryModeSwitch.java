/*
 * Reports the power service's power-save state and tries to flip it directly, falling back to the
 * system battery saver screen.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import com.telbenex.launcher.LauncherApplication;

/**
 * The system's battery saver. Where the power service refuses to switch it for the launcher, a
 * tap opens the battery saver settings.
 */
public class BatteryModeSwitch {

    private static PowerManager power() {
        return (PowerManager) LauncherApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
    }

    public static boolean isEnabled() {
        return power().isPowerSaveMode();
    }

    public static void toggle() {
        // The fallback runs both when setPowerSaveModeEnabled returns false and when it throws
        // SecurityException. A refused change therefore always opens the settings screen instead
        // of silently doing nothing.
        boolean switched;
        try {
            switched = power().setPowerSaveModeEnabled(!isEnabled());
        } catch (SecurityException e) {
            switched = false;
        }
        if (!switched) {
            SettingsOpener.open(Settings.ACTION_BATTERY_SAVER_SETTINGS);
        }
    }
}
