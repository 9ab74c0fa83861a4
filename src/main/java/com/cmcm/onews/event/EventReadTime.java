/*
 * Pairs a page URL with a whole number of seconds; both are fixed at construction, and neither is
 * checked.
 */
package com.cmcm.onews.event;

/**
 * How many seconds a page has been read.
 */
public class EventReadTime extends Event {
    private final String url;
    private final int seconds;

    public EventReadTime(String url, int seconds) {
        this.url = url;
        this.seconds = seconds;
    }

    public String getUrl() {
        return url;
    }

    public int getSeconds() {
        return seconds;
    }
}
