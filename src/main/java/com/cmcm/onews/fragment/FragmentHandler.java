/*
 * Bound to the main looper and filters its messages: anything arriving after the owner fragment
 * has lost its activity is dropped, and of the rest only what 1003 is acted on.
 */
package com.cmcm.onews.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * The detail page's messages on the main thread, dropped once the page has left its activity:
 * 1003, the article's page is ready, brings in the share icons and the related news.
 */
class FragmentHandler extends Handler {
    private final Fragment owner;
    private final NewsOnePageDetailFragment fragment;

    FragmentHandler(Fragment owner, NewsOnePageDetailFragment fragment) {
        // Passing the main looper explicitly lets the handler be built on any thread while
        // handleMessage always runs on the main thread.
        super(Looper.getMainLooper());
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.getActivity() == null) {
            return;
        }
        if (msg.what == 1003) {
            fragment.setupShareAndAd();
        }
    }
}
