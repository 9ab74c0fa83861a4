/*
 * Singleton that caches the ANDROID_ID secure setting when init runs and hands it out; before
 * init, or when the setting is absent, getDeviceId returns an empty string.
 */
package com.telbenex.business.sdk.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's facts that the SDK's requests name: its id and model.
 */
public class DeviceUtils {
    private static final DeviceUtils INSTANCE = new DeviceUtils();

    private String deviceId = "";

    public static DeviceUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = id == null ? "" : id;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
