/*
 * Routes status-bar notification events to subclass hooks after filtering. A posted notification
 * goes on only when the locker is enabled and the notification, its content and its package name
 * are all non-null. It then goes to doPost if CoverIpcBinderCacher allows the package, and to
 * handleUnselected otherwise. A removal from an allowed package is logged and handed to doRemove
 * by package, id and tag. onCreate attaches the shared CoverIpcBinderCacher and onDestroy releases
 * it.
 */
package com.pelvinex.core.cover.data.manager;

import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.pelvinex.core.cover.data.provider.AdProvider;
import com.pelvinex.core.service.CoverIpcBinderCacher;
import com.pelvinex.core.util.DebugLogger;
import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.core.util.Reporter;

/**
 * Subclasses supply only the three abstract hooks; the public entry points are final, so the null
 * and package checks always run before a hook is reached.
 */
public abstract class AbstractMessageManager extends AdProvider {

    public void onCreate(Context context) {
        DebugLogger.log(DebugLogger.TAG, "KAbstractMessageManager onCreate");
        CoverIpcBinderCacher.getInstance().attach(context);
    }

    public void onDestroy() {
        CoverIpcBinderCacher.getInstance().releaseBinder();
    }

    public final void onNotificationRemoved(final StatusBarNotification sbn) {
        if (sbn == null || sbn.getNotification() == null || sbn.getPackageName() == null ||
                !CoverIpcBinderCacher.getInstance().isPackageAllowed(sbn.getPackageName())) {
            return;
        }
        String logInfo = "KMessageManager -> onNotificationRemoved: " + sbn.getPackageName();
        // The id and tag are added to the log text only on API 18 and above; doRemove still
        // receives them either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            logInfo += ", id: " + sbn.getId() + ", tag: " + sbn.getTag();
        }
        Reporter.logInfo("Notification", logInfo);

        doRemove(sbn.getPackageName(), sbn.getId(), sbn.getTag());
    }

    public final void onNotificationPosted(final StatusBarNotification sbn) {
        if (!LockerSettings2.getInstance().isLockerEnabled()) {
            DebugLogger.log(DebugLogger.TAG, "KAbstractMessageManager onNotificationPosted、、、、locker not enable");
            return;
        }
        DebugLogger.log(DebugLogger.TAG, "KAbstractMessageManager onNotificationPosted");
        if (sbn != null && sbn.getNotification() != null && sbn.getPackageName() != null) {
            // This counter rises for every well-formed notification before the package check, so
            // it also counts packages that end up in handleUnselected.
            LockerSettings2.getInstance().increaseNotificationCount("lcm_all_total_1011");
            DebugLogger.log(DebugLogger.TAG, "KAbstractMessageManager  onNotificationPosted isNeedMonitorByPackageName:"+
                    CoverIpcBinderCacher.getInstance().isPackageAllowed(sbn.getPackageName()));
            if (CoverIpcBinderCacher.getInstance().isPackageAllowed(sbn.getPackageName())) {
                doPost(sbn);
            } else {
                Reporter.logInfo("Notification", "KMessageManager -> onNotificationPosted: not selected apk:" + sbn.getPackageName());
                handleUnselected(sbn);
            }
        }
        System.currentTimeMillis();
    }

    protected abstract void doRemove(String packageName, int id, String tag);

    protected abstract void doPost(StatusBarNotification sbn);

    protected abstract void handleUnselected(StatusBarNotification sbn);
}
