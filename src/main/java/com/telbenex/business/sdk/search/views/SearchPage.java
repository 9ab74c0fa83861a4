/*
 * Base tab view whose query and visibility hooks do nothing here, for subclasses to override; it
 * also keeps its SearchPageBase and a suspended flag that subclasses read through isSuspended.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One tab of the results page (its tag names it in the page's order): told the query and the
 * page's visibility, and suspended while the search is left for a page it opened.
 */
public class SearchPage extends LinearLayout {
    private SearchPageBase page;
    private boolean suspended;

    public SearchPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPage(SearchPageBase page) {
        this.page = page;
    }

    public SearchPageBase getPage() {
        return page;
    }

    public void onQueryChanged(String query) {
    }

    public void onVisibilityChanged(boolean visible, boolean changed) {
    }

    /**
     * Only sets the flag; nothing here stops work, so a subclass must check isSuspended itself.
     */
    public void suspend() {
        suspended = true;
    }

    public void resume() {
        suspended = false;
    }

    protected boolean isSuspended() {
        return suspended;
    }
}
