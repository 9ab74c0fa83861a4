package com.cmcm.onews.event;

/**
 * The pages switched between day and night colours.
 */
public class EventNightModeChanged extends Event {
}
