package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for the pull-to-refresh library (not served): a pull-to-refresh layout around a
 * ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Plain ListView ignoring attrs; the real one passes attrs and sets id android.R.id.list.
        return new ListView(context);
    }

    public void setAdapter(android.widget.ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setEmptyView(android.view.View view) {
        getRefreshableView().setEmptyView(view);
    }
}
