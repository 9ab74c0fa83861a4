/*
 * Gives handleAction a default body that forwards the code to onAction and returns its result, so
 * an implementer writes only onAction.
 */
package com.cmcm.notificationlib.filter;

/**
 * A source written against onAction only; handleAction is passed on to it.
 */
public interface ActionListener extends NotificationSource {
    @Override
    public default int handleAction(int action) {
        return onAction(action);
    }
}
