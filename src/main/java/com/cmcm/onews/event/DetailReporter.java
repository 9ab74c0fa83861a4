/*
 * Turns the web view's page signals into events posted through NewsEvents: loading changes become
 * LOADING or LOADED, progress becomes a ProgressEvent, any state a StateEvent, and the end of the
 * page a PAGE_END state.
 */
package com.cmcm.onews.event;

/**
 * What the flux detail page's web view tells about its page, as events.
 */
public class DetailReporter {
    public static void reportLoading(boolean loading) {
        NewsEvents.postLoading(loading);
    }

    public static void reportProgress(String url, int progress) {
        NewsEvents.post(new ProgressEvent(url, progress));
    }

    public static void reportState(int state) {
        NewsEvents.post(new StateEvent(state));
    }

    public static void reportPageEnd() {
        NewsEvents.post(new StateEvent(StateEvent.PAGE_END));
    }
}
