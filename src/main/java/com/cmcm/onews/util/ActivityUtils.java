/*
 * A thin wrapper that answers whether a network is connected by asking NetworkUtils.isConnected.
 */
package com.cmcm.onews.util;

import android.content.Context;

public class ActivityUtils {
    public static boolean isNetworkAvailable(Context ctx) {
        return NetworkUtils.isConnected(ctx);
    }
}
