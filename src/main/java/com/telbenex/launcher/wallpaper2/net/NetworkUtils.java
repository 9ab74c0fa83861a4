/*
 * Static queries on ConnectivityManager. Each one answers null or false when the service is
 * unavailable.
 */
package com.telbenex.launcher.wallpaper2.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current network, as the connectivity service reports it.
 */
public class NetworkUtils {

    /**
     * The active network, or null when there is none.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Whether the network is a mobile one that is roaming.
     */
    public static boolean isRoaming(Context context, NetworkInfo info) {
        // Only a mobile network counts as roaming, so a roaming Wi-Fi network or a null info gives
        // false. context is unused.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.isRoaming();
    }

    /**
     * Whether the active network may cost the user by the byte.
     */
    public static boolean isMetered(Context context) {
        // False when the connectivity service is missing; otherwise the system's own answer about
        // the active network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered();
    }
}
