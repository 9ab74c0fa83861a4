/*
 * Writes debug-level lines to the platform log. tag and TAG hold the same value, and print only
 * forwards to log.
 */
package com.pelvinex.core.util;

import android.util.Log;

/** Debug log of the cover's message and camera code, written to the platform log. */
public class DebugLogger {

    public static final String TAG = "CoverDebug";
    public static final String tag = TAG;

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null", so Log.d never receives null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }
}
