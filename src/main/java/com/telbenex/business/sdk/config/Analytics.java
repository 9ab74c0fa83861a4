/*
 * Sends rows of a named table to the host's ViewConfig once init has run, otherwise writes them to
 * the Android log.
 */
package com.telbenex.business.sdk.config;

import android.util.Log;

import com.telbenex.business.sdk.ViewConfig;

/**
 * The SDK's reports: a row of a named table, as key and value pairs. They go to the host's
 * reporter that init hands in, else to the log.
 */
public class Analytics {
    private static ViewConfig reporter;

    public static void init(ViewConfig config) {
        reporter = config;
    }

    public static void report(boolean force, String table, String... keyValues) {
        if (reporter != null) {
            reporter.report(force, table, keyValues);
        } else {
            // The log path ignores force and prints the pairs as one array text.
            Log.i("Analytics", table + " " + java.util.Arrays.toString(keyValues));
        }
    }

    public static void logEvent(boolean force, String table, String... keyValues) {
        report(force, table, keyValues);
    }
}
