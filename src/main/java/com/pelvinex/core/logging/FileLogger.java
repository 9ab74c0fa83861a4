/*
 * Sends debug lines to the platform log under the given tag.
 */
package com.pelvinex.core.logging;

import android.util.Log;

/** Debug output of Reporter.logDebug, written to the platform log. */
public class FileLogger {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(msg));
    }
}
