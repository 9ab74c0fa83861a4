package com.telbenex.launcher.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that is refreshed by pulling it down from its top (unless its mode is DISABLED) and
 * that shows a loading footer while its next page loads.
 */
public class PullToRefreshAndLoadMoreListView extends ListView {

    /** Told when the list was pulled down to refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private RefreshMode mode = RefreshMode.PULL_FROM_START;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean loading;
    private float downY = -1;

    public PullToRefreshAndLoadMoreListView(Context context) {
        super(context);
    }

    public PullToRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
