package com.cmcm.onews.event;

/**
 * Articles were stored for reading offline.
 */
public class EventOffline extends Event {
}
