/*
 * Gives a NewsView what it needs from its host: the loading and error views, a switch for the
 * loading state, a first chance at searches, and the outcome of each load.
 */
package com.telbenex.business.sdk;

import android.view.View;

import com.telbenex.business.sdk.search.views.news.LoadResult;
import com.telbenex.business.sdk.search.views.news.NewsLoadError;

/**
 * The host's side of a NewsView: its loading and error views, and what to do with a search that
 * the news list asks for.
 */
public interface NewsViewCallback {
    View getLoadingView();

    View getErrorView();

    void setLoading(boolean loading);

    /** True when the host opened it; otherwise the news loader does. */
    boolean onSearch(String word, String extra, int searchType);

    /**
     * The type here is the news package's LoadResult, not the sdk package's class with the same
     * name.
     */
    void onLoadSuccess(int addedItems, LoadResult type);

    void onLoadFailed(NewsLoadError error);
}
