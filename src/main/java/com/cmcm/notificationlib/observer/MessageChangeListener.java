/*
 * A single callback that receives a change type and the message it concerns.
 */
package com.cmcm.notificationlib.observer;

import com.cmcm.notificationlib.filter.NotificationInfo;

/**
 * Receives each message that a source adds, changes or removes.
 */
public interface MessageChangeListener {
    public void notifyMessageChange(int type, NotificationInfo info);
}
