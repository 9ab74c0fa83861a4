/*
 * Reads and flips the accelerometer rotation system setting, where 1 means on.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.provider.Settings;

import com.telbenex.launcher.LauncherApplication;

/**
 * Rotation with the device, the system setting's accelerometer rotation.
 */
public class AutoRotateSwitch {

    public static boolean isEnabled() {
        // An absent setting defaults to 0, which is off; only exactly 1 counts as on.
        return Settings.System.getInt(LauncherApplication.getAppContext().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static void toggle() {
        // Writes 0 when the switch is on and 1 otherwise, so any stored value other than 1 also
        // becomes 1.
        Settings.System.putInt(LauncherApplication.getAppContext().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, isEnabled() ? 0 : 1);
    }
}
