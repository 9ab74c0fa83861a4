/*
 * Reads device facts from system services and the reader's settings from the private preferences
 * file onews_settings; one instance holds the preferences, while the device facts are read anew
 * from the passed context on every call.
 */
package com.cmcm.onews.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device's facts that the news requests carry (operator, device id, connection), and the
 * reader's settings kept on it (article font size, reading from the cache).
 */
public class DeviceUtils {
    private static DeviceUtils instance;
    private final SharedPreferences prefs;

    private DeviceUtils(Context context) {
        prefs = context.getSharedPreferences("onews_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads can't each create an instance; the application context is kept
     * so no activity is held.
     */
    public static synchronized DeviceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtils(context.getApplicationContext());
        }
        return instance;
    }

    /** Article font size: 1 small, 2 normal, 3 large, 4 extra large. */
    public int getFontSize() {
        return prefs.getInt("font_size", 2);
    }

    /** Articles are read from what is stored. */
    public boolean isCacheMode() {
        return prefs.getBoolean("cache_mode", false);
    }

    /**
     * Gives an empty string when telephony is absent or reports no code, so the callers' length
     * checks never see null.
     */
    private static String operator(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getNetworkOperator();
        return op == null ? "" : op;
    }

    public String getMcc(Context ctx) {
        String op = operator(ctx);
        // The first three characters: "310260" gives "310"; a code shorter than three gives an
        // empty string.
        return op.length() >= 3 ? op.substring(0, 3) : "";
    }

    public String getMnc(Context ctx) {
        String op = operator(ctx);
        // The rest after three characters: "310260" gives "260"; a code of exactly three gives an
        // empty string.
        return op.length() > 3 ? op.substring(3) : "";
    }

    public String getOperator(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public String getDeviceId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getNetType(Context ctx) {
        return new NetworkUtils().getNetworkType(ctx);
    }
}
