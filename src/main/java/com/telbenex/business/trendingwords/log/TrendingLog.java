/*
 * Writes to the Android log under one tag; info and error log whatever they get, so turning
 * enabled off quiets only callers that test it.
 */
package com.telbenex.business.trendingwords.log;

import android.util.Log;

/**
 * The trending words' log; callers check enabled first.
 */
public class TrendingLog {
    public static boolean enabled = true;

    private static final String TAG = "TrendingWords";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
