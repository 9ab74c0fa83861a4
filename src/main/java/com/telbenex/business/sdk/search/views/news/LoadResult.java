package com.telbenex.business.sdk.search.views.news;

/**
 * Indicate the loading result of refreshing or loading more.
 */
public enum LoadResult {

    /**
     * NewsListManager picks the value. FRESH_SUCCESS replaces the list, and the others append to
     * it.
     */
    DEFAULT_SUCCESS,

    FRESH_SUCCESS,

    REPLACE_SUCCESS
}
