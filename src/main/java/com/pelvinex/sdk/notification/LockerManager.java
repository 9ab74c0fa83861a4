/*
 * Singleton that bridges the notification listener to CoverNotificationManager. setListener stores
 * the service, start tells the manager the listener is connected using the application context,
 * and onNotification routes events by type. stop only drops the stored service and does not undo
 * start.
 */
package com.pelvinex.sdk.notification;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.service.CoverNotificationManager;

/**
 * Where the device's notifications enter the lock screen: the notification listener (or, before
 * 4.3, the accessibility service) hands each posted (0) and removed (1) notification to the
 * cover's notification manager, and is kept for reading the active notifications.
 */
public class LockerManager {

    private static final LockerManager instance = new LockerManager();

    /**
     * Null until setListener is called, and null again after stop, so callers of
     * getNotificationService must handle null.
     */
    private NotificationListenerService notificationService;

    public static LockerManager getInstance() {
        return instance;
    }

    /** The listener is connected: the cover's notification manager starts taking notifications. */
    public void start() {
        CoverNotificationManager.getInstance().onListenerConnected(AppContextHolder.getInstance().getContext());
    }

    public void stop() {
        notificationService = null;
    }

    public void setListener(NotificationListenerService service) {
        notificationService = service;
    }

    public NotificationListenerService getNotificationService() {
        return notificationService;
    }

    public void onNotification(int type, StatusBarNotification sbn) {
        // Types other than 0 and 1 are dropped silently.
        if (type == 0) {
            CoverNotificationManager.getInstance().onNotificationPosted(sbn);
        } else if (type == 1) {
            CoverNotificationManager.getInstance().onNotificationRemoved(sbn);
        }
    }
}
