/*
 * Holds the NewsItem reference passed in, unchanged, for the receivers of the event.
 */
package com.cmcm.onews.event;

import com.cmcm.onews.model.NewsItem;

/**
 * An article was taken off the bookmarks.
 */
public class EventBookmarkRemove extends Event {
    private final NewsItem item;

    public EventBookmarkRemove(NewsItem item) {
        this.item = item;
    }

    public NewsItem getItem() {
        return item;
    }
}
