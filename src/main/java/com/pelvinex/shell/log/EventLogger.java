/*
 * Writes each event at debug level, with the key as the log tag; String.valueOf logs a null event
 * as the text null.
 */
package com.pelvinex.shell.log;

import android.util.Log;

/** Keyed event log of the battery receiver, written to the platform log. */
public class EventLogger {

    public void logEvent(String key, String event) {
        Log.d(key, String.valueOf(event));
    }
}
