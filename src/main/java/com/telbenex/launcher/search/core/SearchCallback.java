/*
 * SearchManager.search calls this once per search, with isRealTime true.
 */
package com.telbenex.launcher.search.core;

import com.telbenex.business.sdk.search.model.SearchRequest;

import java.util.List;

/**
 * Gets a search's results; isRealTime when they were found as asked, not taken from before.
 */
public interface SearchCallback {
    void onSearchResult(SearchRequest request, boolean isRealTime, List beans);
}
