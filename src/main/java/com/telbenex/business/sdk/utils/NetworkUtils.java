/*
 * Reports connectivity as one int: the active network's type when it is connected, else -1, which
 * is the value isConnected checks for.
 */
package com.telbenex.business.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network's state: -1 without a connection, else the connected network's type.
 */
public class NetworkUtils {
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isConnected(int state) {
        return state != -1;
    }
}
