/*
 * Writes one info-level log line per removed notification, under TAG, with package, id, key and
 * sub text in that order.
 */
package com.cmcm.notificationlib.report;

import android.content.Context;
import android.util.Log;

/**
 * Reports a notification the user took off the lock screen (opened and removed): its id, key,
 * package and sub text, as a row of the log, the only sink this program has.
 */
public class NotificationReporter {

    public static final String TAG = "NotificationReporter";

    public static void report(Context context, int id, String key, String packageName, String subText) {
        // Null arguments print as the word null instead of failing.
        Log.i(TAG, "removed pkg=" + packageName + " id=" + id + " key=" + key + " sub=" + subText);
    }
}
