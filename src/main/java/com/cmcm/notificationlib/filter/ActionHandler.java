/*
 * A single method that takes an action type, 1 or 2, and returns an int result.
 */
package com.cmcm.notificationlib.filter;

/**
 * Runs an action on the notification a parser read: 1 sends its first action, 2 opens it.
 */
public interface ActionHandler {
    public int runAction(int actionType);
}
