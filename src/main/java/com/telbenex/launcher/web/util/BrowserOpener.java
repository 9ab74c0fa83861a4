/*
 * Opens web addresses with a view intent and keeps one process-wide entry suffix that callers set
 * and read.
 */
package com.telbenex.launcher.web.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a web address (a store listing, a promotion) in the device's browser, from any context.
 */
public class BrowserOpener {

    /**
     * @return false when the address is empty or nothing on the device opens it
     */
    public static boolean openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // browser. Without it, startActivity from such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static String entrySuffix = "";

    /** The suffix the store's entry point gets, naming where the user came from. */
    public static void setEntrySuffix(String suffix) {
        // Null is stored as the empty string, and the initial value is also empty, so
        // getEntrySuffix never returns null.
        entrySuffix = suffix == null ? "" : suffix;
    }

    public static String getEntrySuffix() {
        return entrySuffix;
    }
}
