/*
 * Info and warning output through android.util.Log under the given tag; String.valueOf logs a null
 * message as the text null.
 */
package com.pelvinex.shell.log;

import android.util.Log;

/** Where Reporter writes: the platform log. */
public class LogSink {

    public void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void warning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
