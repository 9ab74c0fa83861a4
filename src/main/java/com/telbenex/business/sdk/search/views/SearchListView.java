/*
 * Pull-to-refresh list that drives its adapter's news provider and reports load progress to a
 * NewsListener. startLoading raises the loading state and hands this view to the provider; the
 * provider's answers arrive through the callback methods below, which resize the adapter and end
 * the refresh indicator. bindAdapter must run before a pull refresh, startLoading, stopLoading or
 * release, since all of them dereference the adapter.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbenex.business.sdk.news.NewsListener;
import com.telbenex.business.sdk.search.views.news.LoadResult;
import com.telbenex.business.sdk.search.views.news.NewsListCallback;
import com.telbenex.business.sdk.search.views.news.NewsLoadError;

/**
 * The news list of a NewsView: it loads its adapter's news, shows as many rows as the news list
 * has, tells the NewsView how loads end, and refreshes on a pull. The up button scrolls back to
 * the first row.
 */
public class SearchListView extends PullToRefreshListView implements NewsListCallback {
    private NewsListener controller;
    private SearchNewsAdapter adapter;

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(NewsListener controller) {
        this.controller = controller;
    }

    /** The adapter whose news list this view loads; notify tells it of the rows at once. */
    public void bindAdapter(SearchNewsAdapter adapter, boolean notify) {
        this.adapter = adapter;
        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    public SearchNewsAdapter getSearchListViewAdapter() {
        return adapter;
    }

    public void initList() {
        setOnRefreshListener(new OnRefreshListener<android.widget.ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                adapter.getProvider().refresh();
            }
        });
    }

    public void setUpButton(ImageButton up) {
        up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
    }

    public void startLoading() {
        if (controller != null) {
            controller.onLoadingChanged(true);
        }
        adapter.getProvider().loadNews(this);
    }

    public void stopLoading() {
        adapter.getProvider().detachCallback();
        if (controller != null) {
            controller.onLoadingChanged(false);
        }
    }

    /** Back at the first row. */
    public void reset() {
        getRefreshableView().setSelection(0);
    }

    /** Scrolled past the first row. */
    public boolean isExpanded() {
        return getRefreshableView().getFirstVisiblePosition() > 0;
    }

    public void release() {
        adapter.getProvider().clear();
        adapter.getProvider().detachCallback();
        // The adapter is set to zero rows along with clearing the provider, so the list shows
        // nothing until the next load resizes it.
        adapter.setItemCount(0);
    }

    @Override
    public void onLoadSuccess(int visibleCount, int cacheNum, LoadResult loadResult) {
        // Worked out before setItemCount changes the adapter's count.
        int added = visibleCount - adapter.getCount();
        adapter.setItemCount(visibleCount);
        // Ends the pull indicator on success and on error alike, so a refresh started by a pull
        // stops spinning either way.
        onRefreshComplete();
        if (controller != null) {
            controller.onLoadingChanged(false);
            // A fresh load reports the whole visible count, any other result only the new rows:
            // going from 10 rows to 15, FRESH_SUCCESS reports 15 and other results report 5.
            controller.onLoadSuccess(loadResult == LoadResult.FRESH_SUCCESS ? visibleCount : added, loadResult);
        }
    }

    @Override
    public void onLoadError(NewsLoadError newsLoadError, int cacheAdNum) {
        onRefreshComplete();
        if (controller != null) {
            controller.onLoadingChanged(false);
            controller.onLoadFailed(newsLoadError, cacheAdNum);
        }
    }

    @Override
    public void onItemsChanged(int visibleCount) {
        // Resizes the rows without touching the refresh indicator or telling the listener.
        adapter.setItemCount(visibleCount);
    }

    @Override
    public void onLoadingMore() {
    }
}
