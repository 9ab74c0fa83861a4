/*
 * Routes messages to the info, error and debug levels of android.util.Log, but only while the
 * shared static switch enabled is true. Otherwise every method returns without logging, so turning
 * logging on or off for the whole program means setting that one field.
 */
package com.cmcm.newssdk.b;

import android.util.Log;

public class Logger2 {

    public static final String TAG = Logger2.class.getSimpleName();

    /**
     * Off by default, which silences every method in this class.
     */
    public static boolean enabled = false;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void logException(String tag, String msg,Throwable tr) {
        if (enabled) {
            Log.e(tag, msg, tr);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
