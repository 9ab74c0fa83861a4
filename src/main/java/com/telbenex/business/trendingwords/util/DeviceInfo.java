/*
 * Static getters that read device facts from Settings.Secure, Build and TelephonyManager for the
 * trending reports. Each getter taking a Context returns "" when the context or the telephony
 * service is null. The app version comes from the TrendingManager singleton, and the network name
 * is delegated to NetworkInfo.
 */
package com.telbenex.business.trendingwords.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telbenex.business.trendingwords.core.TrendingManager;

/**
 * The device's facts the trending reports name, from the platform. What needs a permission the
 * app has not (the MAC address, the IMSI) is "".
 */
public class DeviceInfo {
    public static String getDeviceId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing Android id becomes "", so reports carry an empty string rather than null.
        return id == null ? "" : id;
    }

    public static String getAppVersion() {
        return TrendingManager.getInstance().getVersionName();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCarrierName(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getSimCountry(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : tm.getSimCountryIso();
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : tm.getSimOperator();
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getNetworkName(Context context) {
        // Gives NetworkInfo's type name, so an offline device reports "none".
        return NetworkInfo.getNetworkType(context);
    }

    private static TelephonyManager telephony(Context context) {
        // Holds the null-context check and the system-service cast shared by the three SIM and
        // carrier getters.
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
