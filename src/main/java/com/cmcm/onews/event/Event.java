package com.cmcm.onews.event;

/**
 * Something that happened in the news pages, handed to the registered pages (NewsEvents).
 */
public class Event {
}
