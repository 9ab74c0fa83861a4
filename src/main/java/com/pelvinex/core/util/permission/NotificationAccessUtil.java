/*
 * Thin wrapper over NotificationAccessHelper: one call reports whether notification access is
 * granted, and the other opens the listener settings screen.
 */
package com.pelvinex.core.util.permission;

import android.content.Context;
import android.content.Intent;

import com.cmcm.notificationlib.util.NotificationAccessHelper;
import com.pelvinex.core.util.DensityUtil;

/** The notification access the message reminder needs: whether it is on, and its settings page. */
public class NotificationAccessUtil {

    public static boolean isEnabled(Context context) {
        return NotificationAccessHelper.isNotificationAccessEnabled(context);
    }

    public static void openSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity; starting an
        // activity from any other context without this flag throws.
        DensityUtil.startActivitySafely(context, NotificationAccessHelper.createListenerIntent()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
