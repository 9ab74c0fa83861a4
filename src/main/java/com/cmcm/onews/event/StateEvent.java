/*
 * Wraps one int state code; the constants 1 to 9 are the codes NewsEvents and DetailReporter post,
 * nothing here rejects another value, and receivers compare getState against these constants.
 */
package com.cmcm.onews.event;

/**
 * A detail page's state changed: its bars are to show or hide, it started or ended loading, its
 * article is in, it was shared, a late answer was dropped, its article changed, its page ended.
 */
public class StateEvent extends Event {
    public static final int SHOW = 1;
    public static final int HIDE = 2;
    public static final int LOADING = 3;
    public static final int LOADED = 4;
    public static final int ARTICLE_READY = 5;
    public static final int SHARED = 6;
    public static final int DISCARDED = 7;
    public static final int NEWS_CHANGED = 8;
    public static final int PAGE_END = 9;

    private final int state;

    public StateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
