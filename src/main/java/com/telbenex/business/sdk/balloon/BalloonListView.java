/*
 * A PullToRefreshListView that adds the ad as a header of its inner ListView and keeps a loaded
 * flag that BalloonLayout sets.
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The balloon's list of recommendations (a pull-to-refresh list): the ad view goes above the
 * rows, and it counts as loaded once its content has arrived.
 */
public class BalloonListView extends PullToRefreshListView {
    private boolean loaded;

    public BalloonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAdView(View adView) {
        // A view that already has a parent is not added again, so repeated calls add the header
        // once, and a view held by another parent is skipped.
        if (adView.getParent() == null) {
            getRefreshableView().addHeaderView(adView);
        }
    }

    public void removeAdView(View adView) {
        // ListView returns false for a view that is not a header; the result is ignored here.
        getRefreshableView().removeHeaderView(adView);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
