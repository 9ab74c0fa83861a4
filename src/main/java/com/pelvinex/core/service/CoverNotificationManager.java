/*
 * Singleton notification manager that forwards posted and removed notifications to MessageManager,
 * but only while isActive(true) reports the latched cover flag. Initialization posts a task, which
 * starts the handler thread that incoming events need, and then creates MessageManager. Release
 * stops that thread and the binder cache before destroying MessageManager. onCoverAdd runs 1500 ms
 * after each onStart and reads the listener service's active notifications.
 */
package com.pelvinex.core.service;

import android.content.Context;
import android.os.Build;
import android.os.TransactionTooLargeException;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.pelvinex.sdk.notification.LockerManager;
import com.pelvinex.core.cover.data.manager.MessageManager;
import com.pelvinex.core.util.DebugLogger;
import com.pelvinex.core.util.Reporter;

import java.util.ArrayList;
import java.util.List;

public final class CoverNotificationManager extends AbstractNotificationManager{

    CoverNotificationManager() {
    }

    @Override
    protected final void handlePosted(StatusBarNotification notification) {
        // Always passes true, so only the latched flag decides whether the notification is
        // forwarded.
        handlePostedAsync(notification, true);
    }

    private void handlePostedAsync(StatusBarNotification notification, boolean isCoverWorking) {
        DebugLogger.log(DebugLogger.tag,"KNotificationManager onPostedAsync2 handleMessage is:"
                + isCoverWorking + ",isCoverWorking:" + isActive(true));
        if (isCoverWorking && isActive(true)) {
            MessageManager.getInstance().onNotificationPosted(notification);
        }
    }

    @Override
    protected final void handleRemoved(StatusBarNotification notification) {
        if (isActive(true)) {
            MessageManager.getInstance().onNotificationRemoved(notification);
        }
    }

    @Override
    protected final void onCoverAdd() {
        // getActiveNotifications needs API 18 (JELLY_BEAN_MR2), so earlier versions return at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        } else {
            StatusBarNotification[] notifications = null;
            NotificationListenerService notificationListenerService = LockerManager.getInstance().getNotificationService();
            if (notificationListenerService != null) {
                // Any failure, including a reply too large for the binder transaction, is logged
                // and leaves notifications null.
                try {
                    notifications = notificationListenerService.getActiveNotifications();
                } catch (Exception e) {
                    if (e instanceof TransactionTooLargeException) {
                        Reporter.logInfo("Notification", "KNotificationManager -> onCoverAdd: TransactionTooLargeException");
                    }else {
                        Reporter.logInfo("Notification", "KNotificationManager -> onCoverAdd: some unknown error occurs: " + e.getClass().getSimpleName() + " " + e.getMessage());
                    }
                }
            }

            if (notifications != null && notifications.length > 0) {
                List notificationList = new ArrayList();
                int size = notifications.length;
                for (int i = 0; i < size; i++) {
                    StatusBarNotification currentNotification = notifications[i];
                    if ((currentNotification.getPackageName() != null) && !ignoredPackages.contains(currentNotification.getPackageName().toLowerCase())) {
                        // Inserting at index 0 reverses the order: active notifications A, B, C
                        // become C, B, A, minus those with a null or ignored package.
                        notificationList.add(0, currentNotification);
                    }
                }
                if (notificationList.size() > 0) {
                }
            }
        }
    }

    @Override
    protected final void onCoverRemove() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
    }

    public static CoverNotificationManager getInstance() {
        return NotificationManagerHolder.INSTANCE;
    }

    @Override
    protected final void onInitialize(Context context) {
        // super.onInitialize stores the context first. Posting InitLogTask is what creates the
        // handler thread, so that onNotificationPosted can queue tasks.
        super.onInitialize(context);
        DebugLogger.log(DebugLogger.tag,"KNotificationManager..onInitialize");
        post(new InitLogTask(this));
        MessageManager.getInstance().onCreate(context);
        //init message manager.
    }

    @Override
    protected final void onRelease() {
        // Stops the handler thread and releases the cover binder before MessageManager is
        // destroyed.
        super.onRelease();
        MessageManager.getInstance().onDestroy();
    }
}
