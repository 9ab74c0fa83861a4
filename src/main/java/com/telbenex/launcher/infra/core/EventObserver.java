/*
 * Receives events from EventCenter.post, which calls it outside EventCenter's lock.
 */
package com.telbenex.launcher.infra.core;

/**
 * Told of the events of the channels it registered for with EventCenter, on the posting thread.
 */
public interface EventObserver {
    void onEvent(Event event);
}
