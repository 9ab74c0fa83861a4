/*
 * The contract for a message-list screen: it says whether it can take changes now and which
 * sources it wants, and it learns when it becomes active.
 */
package com.cmcm.notificationlib.observer;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;

/**
 * A screen that shows the message list. The top one of a stack receives the changes; its flags
 * choose the sources to listen to (bit 1: posted notifications).
 */
public interface MessageObserver {
    public void onActivate();

    /**
     * Read as a bit mask of sources.
     */
    public int getFlags();

    /**
     * While busy, changes wait until the observer is free.
     */
    public boolean isBusy();

    /**
     * Type -1 removes the message at index, 0 changes it in place, 1 inserts it at the top, 2
     * moves it from index to the top.
     */
    public void onMessageChange(int type, MutableNotificationInfo item, int index);
}
