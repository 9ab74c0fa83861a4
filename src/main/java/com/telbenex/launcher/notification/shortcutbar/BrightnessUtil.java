/*
 * Reads the brightness system setting, and writes a new level both to that setting and to the
 * given activity's window.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

import com.telbenex.launcher.LauncherApplication;

/**
 * The screen brightness, 0 to 255, as the system setting keeps it (102 until one is set).
 */
public class BrightnessUtil {

    public static int getBrightness() {
        return Settings.System.getInt(LauncherApplication.getAppContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 102);
    }

    /** Stores the level and shows it at once in the activity's window. */
    public static void setBrightness(int level, Activity activity) {
        // Clamps the level to 0..255 before storing it, so 300 becomes 255 and -5 becomes 0.
        level = Math.max(0, Math.min(255, level));
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The window takes a fraction of full brightness rather than a level, so 102 becomes
        // 102/255 = 0.4.
        params.screenBrightness = level / 255f;
        activity.getWindow().setAttributes(params);
    }
}
