/*
 * A static logging front that writes to the Android log under one tag only while the public
 * enabled flag is true; debug and print behave exactly like log, and DEBUG is a constant false
 * separate from enabled.
 */
package com.cmcm.onews.core;

import android.util.Log;

/**
 * The news SDK's log, off unless enabled is set.
 */
public class Logger2 {
    public static final String TAG = "ONews";
    public static boolean enabled = false;
    public static final boolean DEBUG = false;

    public static void log(String msg) {
        if (enabled) Log.d(TAG, msg);
    }

    public static void log(String msg, int level) {
        if (enabled) Log.println(level, TAG, msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        if (enabled) Log.i(TAG, msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    /**
     * Each frame becomes its own warning line, so a long trace produces one log entry per frame.
     */
    public static void printStackTrace(StackTraceElement[] trace) {
        if (enabled) {
            for (StackTraceElement e : trace) {
                Log.w(TAG, e.toString());
            }
        }
    }
}
