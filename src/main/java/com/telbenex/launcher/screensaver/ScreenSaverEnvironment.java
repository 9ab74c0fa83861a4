/*
 * Adapts launcher state to the ScreenSaverDelegate interface. Device toggles are read through
 * BatteryStateUtils, key-value storage goes to the ScreenSaverPrefs singleton, and a few answers
 * are fixed constants.
 */
package com.telbenex.launcher.screensaver;

import android.content.Context;
import android.media.AudioManager;

import com.drarivik.api.ScreenSaverDelegate;
import com.telbenex.launcher.externals.battery.BatteryStateUtils;
import com.telbenex.launcher.util.ScreenSaverPrefs;

class ScreenSaverEnvironment implements ScreenSaverDelegate {

    /**
     * getContext returns the host's context, while the device queries use the context passed to
     * the constructor.
     */
    final ScreenSaverHost host;
    final Context context;

    ScreenSaverEnvironment(ScreenSaverHost host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public boolean followsSystemTheme() {
        return false;
    }

    @Override
    public Context getContext() {
        return host.context;
    }

    @Override
    public boolean isBluetoothEnabled() {
        return BatteryStateUtils.isBluetoothEnabled();
    }

    @Override
    public boolean isMobileDataEnabled() {
        return BatteryStateUtils.isMobileDataEnabled(context);
    }

    @Override
    public boolean isWifiEnabled() {
        return BatteryStateUtils.isWifiEnabled(context);
    }

    @Override
    public boolean isFlashlightOn() {
        // Devices without a flashlight report off without querying its state.
        return BatteryStateUtils.hasFlashlight() && BatteryStateUtils.isFlashlightOn();
    }

    @Override
    public boolean isAirplaneModeOn() {
        return BatteryStateUtils.isAirplaneModeOn(context.getContentResolver());
    }

    @Override
    public boolean isAutoSyncEnabled() {
        return BatteryStateUtils.isAutoSyncEnabled();
    }

    @Override
    public boolean isSoundOn() {
        // If getSystemService throws a NullPointerException, am stays null and is still passed to
        // getRingerMode.
        AudioManager am = null;
        try {
            am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } catch (NullPointerException e) {
        }

        // Only silent counts as sound off, so vibrate mode reports true.
        return BatteryStateUtils.getRingerMode(am) != AudioManager.RINGER_MODE_SILENT;
    }

    @Override
    public int getBrightness() {
        return BatteryStateUtils.getBrightness(context.getContentResolver());
    }

    @Override
    public boolean isAutoRotateEnabled() {
        return BatteryStateUtils.isAutoRotateEnabled(context.getContentResolver());
    }

    @Override
    public float getScale() {
        return 7.0f;
    }

    @Override
    public boolean isGpsEnabled() {
        return BatteryStateUtils.isGpsEnabled(context);
    }

    @Override
    public int getScreenOffTimeout() {
        // 60 * 1000 is one minute in milliseconds, the unit of the system screen-off timeout
        // setting.
        return BatteryStateUtils.getScreenOffTimeout(context.getContentResolver(), 60 * 1000);
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    /**
     * The typed accessors and remove share one ScreenSaverPrefs instance, so a key written with
     * putInt is read back by getInt under the same name.
     */
    @Override
    public int getInt(String key, int def) {
        return ScreenSaverPrefs.getInstance().getInt(key, def);
    }

    @Override
    public void putInt(String key, int value) {
        ScreenSaverPrefs.getInstance().putInt(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        ScreenSaverPrefs.getInstance().putFloat(key, value);
    }

    @Override
    public float getFloat(String key, float def) {
        return ScreenSaverPrefs.getInstance().getFloat(key, def);
    }

    @Override
    public void remove(String key) {
        ScreenSaverPrefs.getInstance().removeKey(key);
    }
}
