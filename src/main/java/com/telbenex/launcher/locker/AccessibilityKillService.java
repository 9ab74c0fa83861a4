/*
 * Passes notifications to the lock screen manager through an accessibility service on releases
 * before JELLY_BEAN_MR2. onCreate starts the manager and, on those releases, turns notification
 * display on when the locker is enabled; onDestroy stops the manager. Each notification-state
 * event is wrapped into a StatusBarNotification by reflection and passed on as a posted
 * notification. The reflection tries several public constructor shapes, because the available
 * constructors differ between system builds. buildStatusBarNotification is public and static and
 * needs no service instance.
 */
package com.telbenex.launcher.locker;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.os.Build;
import android.os.Parcel;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.pelvinex.core.util.LockerSettings2;
import com.pelvinex.sdk.notification.LockerManager;
import com.telbenex.launcher.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class AccessibilityKillService extends AccessibilityService {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runtime failures from the manager or the settings are printed and swallowed, so service
        // creation still completes.
        try {
            LockerManager.getInstance().start();

            LogUtil.log(LogUtil.TAG, "LockerLocalEnabled:"
                    + LockerSettings2.getInstance().isLockerEnabled());
            LogUtil.log(LogUtil.TAG, "MessageReminder:"
                    + LockerSettings2.getInstance().isNotificationEnabled());
            // Only below JELLY_BEAN_MR2 does this service force the setting on;
            // NotificationListener's onCreate does the same check without a version limit.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                    && LockerSettings2.getInstance().isLockerEnabled()
                    && !LockerSettings2.getInstance().isNotificationEnabled()) {
                LockerSettings2.getInstance().setNotificationEnabled(true);
            }
            LogUtil.log(LogUtil.TAG, "after LockerLocalEnabled:"
                    + LockerSettings2.getInstance().isLockerEnabled());
            LogUtil.log(LogUtil.TAG, "after MessageReminder:"
                    + LockerSettings2.getInstance().isNotificationEnabled());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event != null) {
            // On JELLY_BEAN_MR2 and later, every event is ignored here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                switch (event.getEventType()) {
                    // When the package name is empty or the parcelable data is null, the builder
                    // returns null, and that null is passed to the manager.
                    case AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED:
                        // 0: notification posted
                        LockerManager.getInstance().onNotification(
                                0,
                                createStatusBarNotification(event.getPackageName()
                                        .toString(), (Notification) event.getParcelableData(),
                                        event.getEventTime()));
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Failures while stopping are printed and swallowed so onDestroy returns normally.
        try {
            LockerManager.getInstance().stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private StatusBarNotification createStatusBarNotification(String packageName,
            Notification notification, long eventTime) {
        // Accessibility events carry no notification id, so every wrapped notification uses id 0
        // and one fixed tag.
        return buildStatusBarNotification(packageName, notification, eventTime, 0,
                "tag_below_4.3");
    }

    /**
     * Returns null when the package name is empty, when the notification is null, or when no
     * usable constructor succeeds. It first tries the seven-argument public constructor, passing
     * the three middle ints as 0. If that fails, it falls back to whichever public constructor has
     * the most parameters.
     */
    public static StatusBarNotification buildStatusBarNotification(String packageName,
            Notification notification, long eventTime, int notificationId, String tag) {

        StatusBarNotification sbn = null;
        if (!TextUtils.isEmpty(packageName) && notification != null) {
            Constructor<StatusBarNotification> constructor = null;
            // When this signature is absent, the NoSuchMethodException is printed and constructor
            // stays null, which sends control to the fallback below.
            try {
                constructor = StatusBarNotification.class.getConstructor(String.class, int.class,
                        String.class, int.class, int.class, int.class, Notification.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (constructor != null) {
                // Any reflection error here leaves sbn null, so the fallback still runs.
                try {
                    sbn = constructor.newInstance(packageName, notificationId, tag, 0, 0, 0,
                            notification);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

            if (sbn == null) {
                // 不同ROM，构造函数可能不同，取参数最多的一个
                Constructor[] cstors = StatusBarNotification.class.getConstructors();
                if (cstors.length > 0) {
                    int maxParams = 0;
                    int pos = 0;
                    // Because the comparison is >=, a tie goes to the later constructor; e.g.
                    // parameter counts 7, 10, 10 select index 2.
                    for (int i = 0; i < cstors.length; ++i) {
                        if (cstors[i].getParameterTypes().length >= maxParams) {
                            maxParams = cstors[i].getParameterTypes().length;
                            pos = i;
                        }
                    }
                    Constructor c = cstors[pos];
                    Class[] varTypes = c.getParameterTypes();
                    // Only 7, 8 and 10 parameters are handled; any other count leaves sbn null.
                    switch (varTypes.length) {
                        case 7:
                            try {
                                sbn = (StatusBarNotification) c.newInstance(packageName,
                                        notificationId, tag, 0, 0, 0, notification);
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }

                            break;
                        case 8:
                            try {
                                // The eight-parameter shape takes a UserHandle as its last
                                // argument, obtained here through UserHandle.readFromParcel.
                                Parcel parcel = Parcel.obtain();
                                parcel.writeInt(0);
                                UserHandle handle = UserHandle.readFromParcel(parcel);
                                sbn = (StatusBarNotification) c.newInstance(packageName,
                                        notificationId, tag, 0, 0, 0, notification, handle);
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }

                            break;
                        case 10:
                            try {
                                Parcel parcel = Parcel.obtain();
                                parcel.writeInt(0);
                                UserHandle handle = UserHandle.readFromParcel(parcel);
                                // The ten-parameter shape takes a second string after the package,
                                // passed as null, and ends with the handle and the event time;
                                // this is the only path that uses eventTime.
                                sbn = (StatusBarNotification) c.newInstance(packageName, null,
                                        notificationId, tag, 0, 0, 0, notification, handle,
                                        eventTime);
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }

                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return sbn;
    }
}
