/*
 * Reads and flips the system brightness mode setting through the content resolver of the
 * application context.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.provider.Settings;

import com.telbenex.launcher.LauncherApplication;

/**
 * The system's automatic brightness (the screen brightness mode setting).
 */
public class AdaptiveBrightnessSwitch {

    public static boolean isEnabled() {
        // A missing setting reads as manual, so the switch shows off until the mode is set to
        // automatic.
        return Settings.System.getInt(LauncherApplication.getAppContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static void toggle() {
        // Writes the opposite of the current state: automatic becomes manual, and any other stored
        // mode becomes automatic.
        Settings.System.putInt(LauncherApplication.getAppContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, isEnabled()
                        ? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL : Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }
}
