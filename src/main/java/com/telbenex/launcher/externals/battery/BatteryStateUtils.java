package com.telbenex.launcher.externals.battery;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.notification.shortcutbar.TorchController;

/**
 * The device's state as the system tells it: radios, torch, sound, brightness, rotation, sync and
 * the screen's timeout. A state the app may not read counts as off.
 */
public class BatteryStateUtils {

    public static boolean isBluetoothEnabled() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean isMobileDataEnabled(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    public static boolean hasFlashlight() {
        return LauncherApplication.getAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean isFlashlightOn() {
        return TorchController.getInstance(LauncherApplication.getAppContext()).isOn();
    }

    public static boolean isAirplaneModeOn(ContentResolver resolver) {
        return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isAutoSyncEnabled() {
        return ContentResolver.getMasterSyncAutomatically();
    }

    /** The ringer's mode; without the audio service, normal. */
    public static int getRingerMode(AudioManager am) {
        return am == null ? AudioManager.RINGER_MODE_NORMAL : am.getRingerMode();
    }

    public static int getBrightness(ContentResolver resolver) {
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static boolean isAutoRotateEnabled(ContentResolver resolver) {
        return Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The screen's timeout in milliseconds, or def when the system has none. */
    public static int getScreenOffTimeout(ContentResolver resolver, int def) {
        return Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, def);
    }
}
