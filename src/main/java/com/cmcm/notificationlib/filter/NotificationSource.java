/*
 * The action target of a message, adding onAction beside the inherited handleAction.
 */
package com.cmcm.notificationlib.filter;

/**
 * What a message came from and where its actions go. The same action codes as ActionCallback.
 */
public interface NotificationSource extends ActionCallback {
    public int onAction(int action);
}
