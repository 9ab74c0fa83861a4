/*
 * Exposes device, SIM and network details through static calls that pass straight to DeviceInfo,
 * except network type, which comes from NetworkInfo. Calls that need system services take a
 * Context and forward it unchanged; the rest take none. Results, including any null, are returned
 * exactly as the delegates give them, so behaviour on missing permissions or an absent SIM is
 * decided there.
 */
package com.telbenex.business.trendingwords.core;

import android.content.Context;

import com.telbenex.business.trendingwords.util.DeviceInfo;
import com.telbenex.business.trendingwords.util.NetworkInfo;

public class TrendingDeviceInfo {
    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getAppVersion() {
        return DeviceInfo.getAppVersion();
    }

    public static String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }

    public static String getModel() {
        return DeviceInfo.getModel();
    }

    public static String getBrand() {
        return DeviceInfo.getBrand();
    }

    public static String getCarrierName(Context context) {
        return DeviceInfo.getCarrierName(context);
    }

    public static String getSimCountry(Context context) {
        return DeviceInfo.getSimCountry(context);
    }

    public static String getSimOperator(Context context) {
        return DeviceInfo.getSimOperator(context);
    }

    public static String getMacAddress(Context context) {
        return DeviceInfo.getMacAddress(context);
    }

    public static String getImsi(Context context) {
        return DeviceInfo.getImsi(context);
    }

    public static String getNetworkName(Context context) {
        return DeviceInfo.getNetworkName(context);
    }

    /**
     * Unlike the other getters, this one reads from NetworkInfo rather than DeviceInfo.
     */
    public static String getNetworkType(Context context) {
        return NetworkInfo.getNetworkType(context);
    }
}
