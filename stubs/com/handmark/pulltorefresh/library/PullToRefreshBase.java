package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the pull-to-refresh library (not served): a layout around its refreshable view,
 * which it makes. The mode says whether it may be pulled; setRefreshing tells the listener as a
 * pull from the start would. The pull gesture and its header are the library's drawing and are
 * not rebuilt; the header's texts are kept.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private final Labels labels = new Labels();

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /** As a finished pull: the listener refreshes, unless pulling is off. */
    public void setRefreshing() {
        // Calls the listener at once, every time, in this stub; the real view first enters its
        // refreshing state, showing the header, and ignores calls while refreshing.
        if (mode != Mode.DISABLED && listener != null) {
            listener.onRefresh(this);
        }
    }

    /**
     * Does nothing in this stub; the real view leaves the refreshing state and hides its header.
     */
    public void onRefreshComplete() {
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return labels;
    }

    /** The header's texts and picture. */
    static class Labels implements ILoadingLayout {
        CharSequence pull;
        CharSequence refreshing;
        CharSequence release;
        Drawable drawable;

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pull = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshing = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            release = label;
        }
    }
}
