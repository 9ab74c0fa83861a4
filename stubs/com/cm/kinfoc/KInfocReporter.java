/*
 * The row is posted as form data with 15-second timeouts; only status 200 gives true, and any
 * exception gives false. report() only logs.
 */
package com.cm.kinfoc;

import android.util.Log;

import com.telbenex.launcher.util.ServerUrls;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the reporting SDK's sender (the SDK isn't served): a report is a row of a named
 * table, "key=value&..." pairs. It goes to the log and is posted to the reporting server
 * (infoc.example, through ServerUrls) on the caller's thread.
 */
public final class KInfocReporter {
    private static final String TAG = "KInfocReporter";
    static final String URL = "https://infoc.example/report?table=";

    private KInfocReporter() {
    }

    public static void report() {
        Log.d(TAG, "report");
    }

    /** Sends the row to the table; false when the server didn't take it. */
    public static boolean report(String table, String row) {
        Log.i(TAG, table + " " + row);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerUrls.of(URL + URLEncoder.encode(table, "UTF-8")))
                    .openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(row.getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
