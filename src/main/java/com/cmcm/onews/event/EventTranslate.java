package com.cmcm.onews.event;

/**
 * An article was translated.
 */
public class EventTranslate extends Event {
}
