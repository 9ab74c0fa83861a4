package com.telbenex.launcher.wizard;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The default-launcher wizard's helper: while one of its guides is on screen, the launcher's own
 * hints give way to it.
 */
public class WizardHelper {
    private static boolean guideShown;

    /** Whether a guide is shown, so that hints (the search box's) stay empty. */
    public static boolean shouldHideHint() {
        return guideShown;
    }

    /** Whether the app may post notifications (the notification bar's shortcuts need it). */
    public static boolean canShowNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }
}
