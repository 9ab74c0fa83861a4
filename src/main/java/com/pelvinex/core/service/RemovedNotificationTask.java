/*
 * Runs the manager's handleRemoved for one notification on the handler thread.
 * onNotificationRemoved queues it after ignored packages have been filtered out.
 */
package com.pelvinex.core.service;

import android.service.notification.StatusBarNotification;

import com.pelvinex.core.util.Reporter;

class RemovedNotificationTask implements Runnable {

    final StatusBarNotification notification;
    final AbstractNotificationManager manager;

    RemovedNotificationTask(AbstractNotificationManager abstractNotificationManager, StatusBarNotification statusBarNotification) {
        manager = abstractNotificationManager;
        notification = statusBarNotification;
    }

    @Override
    public final void run() {

        final AbstractNotificationManager manager = this.manager;
        final StatusBarNotification sbn = this.notification;

        try {
            manager.handleRemoved(sbn);
        } catch (Exception e) {
            Reporter.logInfo("Notification", "KNotificationManager -> onNotificationRemoved: some unknown error occurs: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
    }
}
