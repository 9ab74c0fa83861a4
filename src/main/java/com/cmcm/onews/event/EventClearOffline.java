package com.cmcm.onews.event;

/**
 * The stored articles were cleared.
 */
public class EventClearOffline extends Event {
}
