/*
 * Shows results only when the id it was created with still equals the watcher's current queryId,
 * and drops them otherwise. A match also records the query as lastQuery and reveals the result
 * list.
 */
package com.telbenex.launcher.customitem.view;

import android.view.View;

import java.util.List;

/**
 * 显示搜索结果任务，仅处理最近一次搜索的结果
 *
 */
class SearchResultTask implements Runnable {
    final SearchResultListener listener;
    final List results;

    SearchResultTask(SearchResultListener l, List rs) {
        listener = l;
        results = rs;
    }
    @Override
    public void run() {
        if (listener.queryId == listener.watcher.queryId) {
            listener.watcher.searcher.hasResults = true;
            listener.watcher.searcher.lastQuery = listener.query;
            listener.watcher.searcher.resultList.setVisibility(View.VISIBLE);
            listener.watcher.searcher.showResults(results);
        }
    }
}
