/*
 * Receives each tracked event as an id plus varargs arguments, and gets a separate call when
 * tracking ends.
 */
package com.pelvinex.core.util.notification;

/** Told what a popup menu was left with (its response and arguments), and when it is gone. */
public interface TrackingListener {

    void onTrackedEvent(int eventId, Object... args);

    void onTrackingEnd();
}
