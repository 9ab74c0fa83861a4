/*
 * A LogWriter that needs no setup: start always returns true, and every line goes to Log.d under
 * the SdkLogger tag.
 */
package com.telbenex.business.sdk.SdkLog;

import android.util.Log;

/**
 * The console mode's writer: lines go to the log.
 */
public class AltLogWriter implements LogWriter {
    @Override
    public boolean start() {
        return true;
    }

    @Override
    public void write(String line) {
        Log.d("SdkLogger", line);
    }
}
