/*
 * Reads the secure setting that lists the enabled notification listener components and looks for
 * this package among them, and builds the intents that lead the user to the screen where that
 * access is granted. createSettingsIntent builds on createListenerIntent, adding a new-task flag
 * and the request code as an extra.
 */
package com.cmcm.notificationlib.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Checks and requests the notification access that the listener service needs.
 */
public final class NotificationAccessHelper {

    private static final String ENABLED_LISTENERS = "enabled_notification_listeners";

    private NotificationAccessHelper() {
    }

    /**
     * True when one of the enabled listener components belongs to this application's package.
     */
    public static boolean isNotificationAccessEnabled(Context context) {
        // The setting holds colon-separated flattened component names of the form package/class;
        // null or empty means no listener is enabled at all.
        String listeners = Settings.Secure.getString(context.getContentResolver(), ENABLED_LISTENERS);
        if (StringUtils.isEmpty(listeners)) {
            return false;
        }
        for (String component : listeners.split(":")) {
            // Matching the package name plus the slash keeps a package whose name merely starts
            // with ours, such as a.bc against a.b, from counting.
            if (component.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The system screen that lists the notification listeners.
     */
    public static Intent createListenerIntent() {
        return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
    }

    /**
     * The listener settings in a new task; the request code is carried as an extra.
     */
    public static Intent createSettingsIntent(int requestCode) {
        Intent intent = createListenerIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("request_code", requestCode);
        return intent;
    }
}
