/*
 * Carries the finished page's URL, as DetailWebViewClient passes it on from onPageFinished.
 */
package com.cmcm.onews.event;

/**
 * A detail web view finished loading a page.
 */
public class EventPageFinished extends Event {
    private final String url;

    public EventPageFinished(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
