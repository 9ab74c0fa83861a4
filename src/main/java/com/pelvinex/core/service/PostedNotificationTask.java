/*
 * Runs the manager's handlePosted for one notification on the handler thread.
 */
package com.pelvinex.core.service;

import android.service.notification.StatusBarNotification;

import com.pelvinex.core.util.Reporter;

class PostedNotificationTask implements Runnable {
    final StatusBarNotification notification;
    final AbstractNotificationManager manager;

    PostedNotificationTask(AbstractNotificationManager m, StatusBarNotification n) {
        this.manager = m;
        this.notification = n;
    }

    @Override
    public final void run() {
        try {
            manager.handlePosted(notification);
        } catch (Exception e) {
            Reporter.logInfo("Notification", "KNotificationManager -> onNotificationPosted: some unknown error occurs: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
    }
}
