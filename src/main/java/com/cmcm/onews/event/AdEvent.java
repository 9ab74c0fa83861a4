/*
 * Carries one content id, fixed at construction, to the registered pages and the host.
 */
package com.cmcm.onews.event;

/**
 * The detail page asks for an article's comments.
 */
public class AdEvent extends Event {
    private final String contentId;

    public AdEvent(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }
}
