/*
 * Gathers the values the battery saver reads, each through a static method that can be called at
 * any time. It looks up packages through the PackageManager, gives the battery state as text, and
 * reads device settings. Most settings are handed on to the shortcut bar's switch classes; the
 * others are read from Settings or the system services directly. A lookup on a missing package
 * falls back to a default instead of throwing.
 */
package com.telbenex.launcher.externals.battery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.provider.Settings;

import com.telbenex.launcher.notification.shortcutbar.AutoRotateSwitch;
import com.telbenex.launcher.notification.shortcutbar.BluetoothSwitch;
import com.telbenex.launcher.notification.shortcutbar.BrightnessUtil;
import com.telbenex.launcher.notification.shortcutbar.FlashlightSwitch;
import com.telbenex.launcher.notification.shortcutbar.GpsSwitch;
import com.telbenex.launcher.notification.shortcutbar.MobileDataSwitch;
import com.telbenex.launcher.notification.shortcutbar.WifiSwitch;

/**
 * The battery saver's lookups: an app's icon and label by package, and the battery state that
 * its reports carry; and the device's state (radios, torch, sound, brightness, rotation, sync, the
 * screen's timeout), the switch panel's switches' where they have it.
 */
public class BatteryStateUtils {

    /** The app's icon; null when the package is gone. */
    public static Drawable getIcon(String packageName) {
        // Uses the application context, so it can be called without a caller's context;
        // NameNotFoundException comes when the package isn't installed.
        try {
            return AppContextHolder.getAppContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's label; the package name when it has none. */
    public static String getLabel(PackageManager pm, String packageName) {
        // Flag 0 asks for no extra info, because only the label is needed.
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /** "percent,charging": for example "57,0" at 57% on battery, "80,1" at 80% charging. */
    public static String getStateInfo() {
        // Reads the state once, so both fields come from the same snapshot.
        BatteryAppState state = BatteryAppState.getCurrent();
        return state.percent + "," + (state.charging ? 1 : 0);
    }

    public static boolean isBluetoothEnabled() {
        return BluetoothSwitch.isEnabled();
    }

    public static boolean isMobileDataEnabled(Context context) {
        return MobileDataSwitch.isEnabled();
    }

    public static boolean isWifiEnabled(Context context) {
        return WifiSwitch.isEnabled();
    }

    public static boolean hasFlashlight() {
        return FlashlightSwitch.getInstance().isAvailable();
    }

    public static boolean isFlashlightOn() {
        return FlashlightSwitch.getInstance().isEnabled();
    }

    public static boolean isAirplaneModeOn(ContentResolver resolver) {
        // A global setting that is 0 when absent; any nonzero value counts as on.
        return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isAutoSyncEnabled() {
        // The system-wide switch for automatic sync, which applies to all accounts and providers.
        return ContentResolver.getMasterSyncAutomatically();
    }

    /** The ringer's mode; without the audio service, normal. */
    public static int getRingerMode(AudioManager am) {
        return am == null ? AudioManager.RINGER_MODE_NORMAL : am.getRingerMode();
    }

    public static int getBrightness(ContentResolver resolver) {
        return BrightnessUtil.getBrightness();
    }

    public static boolean isAutoRotateEnabled(ContentResolver resolver) {
        return AutoRotateSwitch.isEnabled();
    }

    public static boolean isGpsEnabled(Context context) {
        return GpsSwitch.isEnabled(context);
    }

    /** The screen's timeout in milliseconds, or def when the system has none. */
    public static int getScreenOffTimeout(ContentResolver resolver, int def) {
        // With a default, getInt returns def both when the setting is absent and when it isn't a
        // valid integer; for example, def 30000 gives 30 seconds on a device with no value.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, def);
    }
}
