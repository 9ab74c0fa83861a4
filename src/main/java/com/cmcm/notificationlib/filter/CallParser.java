/*
 * An abstract base that only passes its count on to NotificationParser.
 */
package com.cmcm.notificationlib.filter;

/**
 * Base of the parsers for the phone's own notifications: calls and the default fallback.
 */
public abstract class CallParser extends NotificationParser {
    protected CallParser(int count) {
        super(count);
    }
}
