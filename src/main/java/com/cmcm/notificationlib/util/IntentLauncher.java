/*
 * Starts an activity from any context and turns both null input and a runtime failure of
 * startActivity into a false return instead of an exception; startActivitySafely is the same call
 * under another name.
 */
package com.cmcm.notificationlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts activities without letting a missing target throw.
 */
public final class IntentLauncher {

    private IntentLauncher() {
    }

    /**
     * Returns false when nothing could be started. A context that is not an activity gets
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static boolean launch(Context context, Intent intent) {
        // A null on either side returns false before the intent is touched.
        if (context == null || intent == null) {
            return false;
        }
        // The flag is added to the caller's own intent object, so it stays set on that intent
        // after this call returns.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        return launch(context, intent);
    }
}
