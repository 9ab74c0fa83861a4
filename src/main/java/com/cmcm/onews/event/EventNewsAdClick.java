package com.cmcm.onews.event;

/**
 * An ad among the news was clicked.
 */
public class EventNewsAdClick extends Event {
}
