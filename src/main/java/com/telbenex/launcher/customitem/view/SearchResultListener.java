/*
 * Receives search results on any thread and hands them to a SearchResultTask on the UI thread,
 * running it at once when already there. It keeps the query and id it was issued with so the task
 * can discard stale results.
 */
package com.telbenex.launcher.customitem.view;

import com.telbenex.business.sdk.search.model.SearchRequest;
import com.telbenex.launcher.search.core.SearchCallback;
import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.List;

/**
* 搜索结果监听器
*
*/
class SearchResultListener implements SearchCallback {
    final SearchInputWatcher watcher;
    final long queryId;
    final String query;

    SearchResultListener(SearchInputWatcher s, long q, String r) {
        watcher = s;
        queryId = q;
        query = r;
    }
    @Override
    public void onSearchResult(SearchRequest request, boolean isRealTime, final List beans) {

        Runnable resultTask = new SearchResultTask(this, beans);
        if (ThreadUtils.isUiThread()) {
            resultTask.run();
        } else {
            ThreadUtils.runOnUiThread(resultTask);
        }
    }
}
