/*
 * Static wrappers over android.util.Log at the info, debug and error levels. The one-argument
 * calls pass the message through String.valueOf; the form with a throwable passes it as given.
 */
package com.telbenex.launcher.util.common;

import android.util.Log;

/**
 * The launcher's log lines; a null message is logged as "null".
 */
public class Logger2 {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
