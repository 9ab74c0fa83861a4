/*
 * Keeps the default WebViewClient behaviour and, after each finished page, posts an
 * EventPageFinished with that page's URL through NewsEvents, which delivers it on the main thread.
 */
package com.cmcm.onews.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.onews.event.EventPageFinished;
import com.cmcm.onews.event.NewsEvents;

/**
 * Tells the flux detail page when its web view finished a page.
 */
class DetailWebViewClient extends WebViewClient {
    final NewsOnePageFluxDetailFragment fragment;

    DetailWebViewClient(NewsOnePageFluxDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The default handling runs first, so it is complete before the event is queued.
        super.onPageFinished(view, url);
        NewsEvents.post(new EventPageFinished(url));
    }
}
