/*
 * Polled by the guide's countdown with the ticks left, which this class does not use. It returns
 * true to keep ticking, and false once notification access is on, after finishing the activity.
 */
package com.pelvinex.core.util.notification;

import com.cmcm.notificationlib.util.NotificationAccessHelper;

/**
 * While the user is in the notification access settings: once access is on, the guide closes,
 * which ends the countdown.
 */
class CountdownCallback {

    final KNoticationAccessGuideActivity activity;

    CountdownCallback(KNoticationAccessGuideActivity activity) {
        this.activity = activity;
    }

    /** Whether to go on ticking. */
    boolean onTick(int left) {
        // Access is checked again on every tick, so turning it on ends the guide at the next tick.
        if (NotificationAccessHelper.isNotificationAccessEnabled(activity)) {
            activity.finish();
            return false;
        }
        return true;
    }
}
