/*
 * Answers connection questions from ConnectivityManager's active NetworkInfo; active gives null
 * for a null context or a missing service, and every check treats null as no connection.
 */
package com.cmcm.onews.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection: whether there is one, whether it is wifi, and its name for reports.
 */
public class NetworkUtils {
    private static NetworkInfo active(Context ctx) {
        if (ctx == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context ctx) {
        NetworkInfo info = active(ctx);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context ctx) {
        NetworkInfo info = active(ctx);
        // Looks at the type only, not at isConnected, which is why getNetworkType checks the
        // connection first.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi", "mobile", or "none". */
    public String getNetworkType(Context ctx) {
        if (!isConnected(ctx)) {
            return "none";
        }
        // Any connected type other than wifi, ethernet for instance, reports as mobile.
        return isWifi(ctx) ? "wifi" : "mobile";
    }
}
