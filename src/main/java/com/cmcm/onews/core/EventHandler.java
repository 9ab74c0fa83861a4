/*
 * One callback the host implements; NewsEvents calls it on the main thread after the registered
 * pages.
 */
package com.cmcm.onews.core;

import com.cmcm.onews.event.Event;

/**
 * The host's ear for the news pages' events (NewsManager.setEventHandler).
 */
public interface EventHandler {
    void onEvent(Event event);
}
