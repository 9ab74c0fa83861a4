/*
 * Reads the active network from ConnectivityManager; a null context, a null manager or no active
 * network all count as not connected.
 */
package com.telbenex.business.trendingwords.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telbenex.business.trendingwords.core.TrendingManager;

/**
 * The network of the trending manager's context.
 */
public class NetworkInfo {
    public static boolean isNetworkAvailable() {
        // Uses the context held by the TrendingManager singleton rather than one the caller
        // passes.
        android.net.NetworkInfo info = active(TrendingManager.getInstance().getContext());
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile", another type's name in lower case, or "none". */
    public static String getNetworkType(Context context) {
        android.net.NetworkInfo info = active(context);
        // Lower-casing the platform type name turns "WIFI" into "wifi"; a network that is present
        // but not connected also gives "none".
        return info == null || !info.isConnected() ? "none" : info.getTypeName().toLowerCase();
    }

    private static android.net.NetworkInfo active(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
