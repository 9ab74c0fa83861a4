/*
 * Names the read article by content id only; NewsListFragment compares this id to mark its rows as
 * read.
 */
package com.cmcm.onews.event;

/**
 * An article was opened and marked read.
 */
public class EventNewsRead extends Event {
    private final String contentId;

    public EventNewsRead(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }
}
