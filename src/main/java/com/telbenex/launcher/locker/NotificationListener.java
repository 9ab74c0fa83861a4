/*
 * Receives posted and removed notifications from the system notification listener service and
 * forwards them to the lock screen manager, coded 0 for posted and 1 for removed. onCreate starts
 * the manager, registers this service as its listener, and turns notification display on whenever
 * the locker is enabled. onDestroy stops the manager and clears the listener. Each of these
 * callbacks catches runtime failures, so an error in the manager or settings does not escape into
 * the service.
 */
package com.telbenex.launcher.locker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.sdk.notification.LockerManager;
import com.telbenex.launcher.util.LogUtil;

@SuppressLint("NewApi")
public final class NotificationListener extends NotificationListenerService {
    public static final String TAG = "Notification";

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            LogUtil.log(LogUtil.TAG, "NotificationListener onCreate");
            LockerManager.getInstance().start();
            LockerManager.getInstance().setListener(this);

            LogUtil.log(LogUtil.TAG, "LockerLocalEnabled:"
                    + LockerSettings2.getInstance().isLockerEnabled());
            LogUtil.log(LogUtil.TAG, "MessageReminder:"
                    + LockerSettings2.getInstance().isNotificationEnabled());
            // Unlike the accessibility service, this check applies on every release.
            if (LockerSettings2.getInstance().isLockerEnabled()
                    && !LockerSettings2.getInstance().isNotificationEnabled()) {
                LockerSettings2.getInstance().setNotificationEnabled(true);
            }
            LogUtil.log(LogUtil.TAG, "after LockerLocalEnabled:"
                    + LockerSettings2.getInstance().isLockerEnabled());
            LogUtil.log(LogUtil.TAG, "after MessageReminder:"
                    + LockerSettings2.getInstance().isNotificationEnabled());
        } catch (RuntimeException e) {
            e.printStackTrace();
            LogUtil.log(LogUtil.TAG, "NotificationListener onCreate exception");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        LogUtil.log(LogUtil.TAG, "NotificationListener onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Failures while stopping or unregistering are printed and swallowed so onDestroy
            // returns normally.
            LockerManager.getInstance().stop();
            LockerManager.getInstance().setListener(null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        try {
            LogUtil.log(LogUtil.TAG, "NotificationListener onNotificationPosted");
            // 0: notification posted
            LockerManager.getInstance().onNotification(0, sbn);
        } catch (RuntimeException e) {
            e.printStackTrace();
            LogUtil.log(LogUtil.TAG, "NotificationListener onNotificationPosted exception");
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        try {
        // 1: notification removed
        LockerManager.getInstance().onNotification(1, sbn);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
