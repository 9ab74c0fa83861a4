/*
 * Base frame for a search page that holds its controller, a suspended flag and a start timestamp.
 * show and hide change visibility only when it actually differs and then call the
 * onVisibilityChanged hook; show also stamps the start time. reportTime turns that stamp into
 * whole elapsed seconds, sends it once and clears it, so subclasses call it from their hide path.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telbenex.business.sdk.config.Analytics;

public class SearchPageBase extends FrameLayout {

    private SearchControllerBase searchController = null;
    private boolean suspended = false;
    protected long startTime;

    public SearchPageBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected SearchControllerBase getSearchController() {
        return searchController;
    }

    public void setSearchController(SearchControllerBase controller) {
        this.searchController = controller;
    }

    public void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            onVisibilityChanged(true, false);
            markStartTime();
        }
    }


    /**
     * active is forwarded to onVisibilityChanged only when hiding; show always passes false.
     */
    public void hide(boolean active) {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            onVisibilityChanged(false, active);
        }
    }

    public void suspend() {
        suspended = true;
    }

    protected boolean isSuspended() {
        return suspended;
    }

    public void resume() {
        suspended = false;
    }

    public void onVisibilityChanged(boolean visible, boolean active) {
    }

    public void onQueryChanged(String query) {
    }

    public void onDestroy() {
    }

    public void onSearch() {

    }

    public void markStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    public void reportTime(String table) {
        // Zero marks the time as already reported, so a second call without a new show sends
        // nothing.
        if(this.startTime != 0){
            // Integer division truncates, e.g. 2,999 ms elapsed reports "2".
            Analytics.report(false, table, "times", "" + (int)((System.currentTimeMillis() - this.startTime) / 1000));
            this.startTime = 0;
        }

    }
}
