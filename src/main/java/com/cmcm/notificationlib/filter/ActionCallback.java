/*
 * A single method that takes an action code from 0 to 3 and returns an int.
 */
package com.cmcm.notificationlib.filter;

/**
 * Receives the user's action on a shown message: 0 cleared, 1 dismissed, 2 opened, 3 shown.
 */
public interface ActionCallback {
    public int handleAction(int action);
}
