/*
 * Defines the downloads' content URI and turns status codes into checks and names; every code from
 * 200 up is final.
 */
package com.telbenex.launcher.download;

import android.net.Uri;

/**
 * The downloads' table (DownloadProvider) and their statuses: 190 pending, 192 running, 193
 * paused, 194 waiting to retry, 195 waiting for the network, 196 waiting for an allowed network,
 * 199 waiting for storage; 200 done, 400 and up failed (an HTTP error keeps its code).
 */
public final class Downloads {
    public static final Uri CONTENT_URI = Uri.parse("content://com.launcher.Halloween.phone.os.downloads/my_downloads");

    private Downloads() {
    }

    public static boolean isFinalStatus(int status) {
        return status >= 200;
    }

    /** The user hears of a download while it runs and once it has ended. */
    public static boolean isNotifiableStatus(int status) {
        // So 192 and every final code notify, while 190, 193 and the waiting codes 194 to 199 do
        // not.
        return status == 192 || isFinalStatus(status);
    }

    public static String statusToString(int status) {
        switch (status) {
            case 190: return "PENDING";
            case 192: return "RUNNING";
            case 193: return "PAUSED_BY_APP";
            case 194: return "WAITING_TO_RETRY";
            case 195: return "WAITING_FOR_NETWORK";
            case 196: return "QUEUED_FOR_WIFI";
            case 199: return "DEVICE_NOT_FOUND";
            case 200: return "SUCCESS";
            // Codes without a name: a final one such as 404 gives "FAILED_404", and a lower one
            // such as 191 gives just "191".
            default: return isFinalStatus(status) ? "FAILED_" + status : Integer.toString(status);
        }
    }
}
