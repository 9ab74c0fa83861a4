/*
 * Extends ListView with two gestures that work only through flags. A downward drag that starts at
 * the top calls the refresh listener, and scrolling the end of the list into view calls the load
 * listener. The refreshing and loading flags block repeat calls until the owner clears them with
 * onRefreshComplete, onLoadComplete or setLoading. Both constructors install endWatcher as
 * ListView's real scroll listener and keep the caller's listener aside, so load detection and the
 * caller's callbacks both run. Nothing is drawn for the pull itself.
 */
package com.telbenex.launcher.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that is refreshed by pulling it down from its top (unless its mode is DISABLED) and
 * that shows a loading footer while its next page loads. With a load listener (and loading more
 * allowed) it asks for the next page itself when its last row comes into view, until the listener
 * says all is loaded; onLoadComplete ends the load. Its own scroll listener passes every scroll
 * on to the one set on it.
 */
public class PullToRefreshAndLoadMoreListView extends ListView {

    /** Told when the list was pulled down to refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Defaults to pull enabled. DISABLED suppresses only the refresh in onTouchEvent and has no
     * effect on loading more.
     */
    private RefreshMode mode = RefreshMode.PULL_FROM_START;
    private OnRefreshListener refreshListener;
    /**
     * Set when a refresh is requested and cleared by onRefreshComplete or onLoadComplete(true).
     * While it is set, no further pull triggers.
     */
    private boolean refreshing;
    /**
     * Set when a page is requested. While it is set, onScroll won't ask again even though the end
     * stays in view.
     */
    private boolean loading;
    /**
     * The Y of the touch that began a possible pull. -1 means there is none, either because there
     * was no touch yet or because the touch began below the top.
     */
    private float downY = -1;

    /** Told when the next page is wanted; says when there is none. */
    public interface OnLoadListener {
        boolean isAllLoaded();

        void onLoadMore();
    }

    private OnLoadListener loadListener;
    /**
     * False by default, so no page is requested until setCanLoadMore(true).
     */
    private boolean canLoadMore;
    private boolean headerResizeEnabled = true;
    private AbsListView.OnScrollListener scrollListener;

    private final AbsListView.OnScrollListener endWatcher = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // The end is reached when first plus visible covers the total, so 10 + 5 >= 15 items
            // counts. Header and footer views are part of totalItemCount, so with a loading footer
            // this is when the footer shows. visibleItemCount > 0 skips reports with no row shown,
            // where 0 + 0 >= 0 would otherwise count. isAllLoaded is asked only after every other
            // test passes.
            if (loadListener != null && canLoadMore && !loading && visibleItemCount > 0
                    && firstVisibleItem + visibleItemCount >= totalItemCount && !loadListener.isAllLoaded()) {
                // The flag is set before calling out, so a scroll report during onLoadMore can't
                // request the page again.
                loading = true;
                loadListener.onLoadMore();
            }
        }
    };

    public PullToRefreshAndLoadMoreListView(Context context) {
        super(context);
        // super is called directly because this class's setOnScrollListener only stores the
        // caller's listener, which leaves endWatcher as ListView's only real listener.
        super.setOnScrollListener(endWatcher);
    }

    public PullToRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(endWatcher);
    }

    /**
     * An empty view made apart from the layout is shown in the list's place: it joins the list's
     * parent over the list.
     */
    @Override
    public void setEmptyView(View emptyView) {
        // Only a view without a parent is added, and only when this list has a ViewGroup parent.
        // It takes the list's layout params so it occupies the same place. It is added before
        // super so that ListView's switching of visibility between list and empty view has both on
        // screen.
        if (emptyView != null && emptyView.getParent() == null && getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).addView(emptyView, getLayoutParams());
        }
        super.setEmptyView(emptyView);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // The listener is stored, not handed to ListView, and endWatcher forwards every callback
        // to it. Passing null only stops the forwarding, and load detection goes on.
        scrollListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** The footer shown under the rows while the next page loads (or failed, or there is none). */
    public void setLoadMoreView(View view) {
        // The footer is added as not selectable (false) and with no data object.
        addFooterView(view, null, false);
    }

    /** The next page's load is over; it can be asked for again. */
    public void onLoadComplete(boolean refreshed) {
        // The next page can always be requested after this. Only when refreshed is true is the
        // refresh flag cleared as well.
        loading = false;
        if (refreshed) {
            refreshing = false;
        }
    }

    /**
     * Whether the pull header grows with the pull. This list draws no header of its own, so the
     * setting is only kept.
     */
    public void setHeaderResizeEnabled(boolean enabled) {
        headerResizeEnabled = enabled;
    }

    public void setMode(RefreshMode mode) {
        this.mode = mode;
    }

    public RefreshMode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    public void setLoading(boolean loading) {
        // Lets the owner set the flag directly. While it is true, endWatcher won't request pages.
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pull counts only from the top of the list.
                downY = canScrollVertically(-1) ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Pulled down by a fifth of the list's height: refresh.
                if (downY >= 0 && mode != RefreshMode.DISABLED && !refreshing
                        && ev.getY() - downY > getHeight() / 5f && refreshListener != null) {
                    // Set before calling out, so further releases do nothing until the refresh is
                    // marked complete. On a 1000 px list the drag must exceed 200 px.
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                // Cleared on every release, so each gesture must start from its own down.
                downY = -1;
                break;
        }
        // Every event still goes to ListView, so scrolling and clicks work as usual and the pull
        // detection only watches.
        return super.onTouchEvent(ev);
    }
}
