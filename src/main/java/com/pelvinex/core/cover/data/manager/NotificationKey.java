/*
 * Wraps a NotificationInfo for use as a hash key. Two keys are equal when both wrap non-null
 * notifications with the same count that match each other. The hash is that count, so equal keys
 * always hash alike. A key wrapping null equals nothing, not even itself.
 */
package com.pelvinex.core.cover.data.manager;

import com.cmcm.notificationlib.filter.NotificationInfo;

public class NotificationKey {

    private NotificationInfo notification;
    private int sequence;

    public NotificationKey(NotificationInfo notification, int sequence) {
        this.notification = notification;
        this.sequence = sequence;
    }

    @Override
    public boolean equals(Object another) {
        boolean result = false;
        if (another instanceof NotificationKey) {
            NotificationInfo anotherInfo = ((NotificationKey) another).notification;
            if (notification != null && anotherInfo != null) {
                result = (notification.getCount() == anotherInfo.getCount()) && notification.matches(anotherInfo);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return notification != null ? notification.getCount() : 0;
    }

    public NotificationInfo getNotification() {
        return notification;
    }

}
