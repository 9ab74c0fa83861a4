package com.telbenex.business.sdk.search.views.news;

/**
 * A callback for news loading.
 *
 */
public interface NewsListCallback {

    /**
     * Called when loading news is successful.
     *
     * @param visibleCount Indicate the visible count.
     * @param cacheNum     Indicate if the result contains any cache ad item
     * @param loadResult   Indicate the load result.
     */
    void onLoadSuccess(int visibleCount, int cacheNum, LoadResult loadResult);

    /**
     * Called when loading news is error.
     *
     * @param newsLoadError The type of the error.
     */
    void onLoadError(NewsLoadError newsLoadError, int cacheAdNum);

    /**
     * On news items changed.
     *
     * @param visibleCount The number of visible items.
     */
    void onItemsChanged(int visibleCount);

    /**
     * Called when loading more news starts.
     */
    void onLoadingMore();
}
