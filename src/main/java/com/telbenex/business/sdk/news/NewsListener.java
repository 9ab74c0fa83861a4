/*
 * Callbacks a news list sends to its host: loading changes, empty refresh, search requests (which
 * return a boolean), pause, and load success or failure with counts.
 */
package com.telbenex.business.sdk.news;

import com.telbenex.business.sdk.search.views.news.LoadResult;
import com.telbenex.business.sdk.search.views.news.NewsLoadError;

public interface NewsListener {
    void onLoadingChanged(boolean isLoading);

    void onEmptyRefresh();

    boolean onSearchRequest(String url, String source, int searchSrc);

    void onPause();

    void onLoadSuccess(int size, LoadResult type);

    void onLoadFailed(NewsLoadError errorType, int size);
}
