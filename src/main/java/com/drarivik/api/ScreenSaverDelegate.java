/*
 * Only an interface: the host decides how each query is answered, from device settings through the
 * look to the key/value store.
 */
package com.drarivik.api;

import android.content.Context;

/**
 * What the screen saver asks its host: the device's state (radios, torch, sound, brightness,
 * rotation, screen timeout), how it is to look, and a store for its own key/value settings.
 */
public interface ScreenSaverDelegate {

    boolean followsSystemTheme();

    Context getContext();

    boolean isBluetoothEnabled();

    boolean isMobileDataEnabled();

    boolean isWifiEnabled();

    boolean isFlashlightOn();

    boolean isAirplaneModeOn();

    boolean isAutoSyncEnabled();

    boolean isSoundOn();

    int getBrightness();

    boolean isAutoRotateEnabled();

    float getScale();

    boolean isGpsEnabled();

    int getScreenOffTimeout();

    boolean isDebugMode();

    /**
     * def is what the host's store hands back for key, the same shape as getFloat; remove drops a
     * key from that store.
     */
    int getInt(String key, int def);

    void putInt(String key, int value);

    void putFloat(String key, float value);

    float getFloat(String key, float def);

    void remove(String key);
}
