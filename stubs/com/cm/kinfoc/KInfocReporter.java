package com.cm.kinfoc;

import android.util.Log;

/**
 * Stand-in for the reporting SDK's sender: the reporting service isn't served, so a report is
 * only written to the log.
 */
public final class KInfocReporter {
    private static final String TAG = "KInfocReporter";

    private KInfocReporter() {
    }

    public static void report() {
        Log.d(TAG, "report");
    }
}
