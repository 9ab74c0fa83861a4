/*
 * Layout that switches the search box out of edit mode whenever a touch starts inside it, before
 * its children receive that touch.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The results page's column of tabs. A touch on it leaves the box's edit mode, so the keyboard
 * makes room for the results.
 */
public class SearchLinearLayout extends LinearLayout {
    private SearchController controller;
    private RecommendGridView keywordView;

    public SearchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(SearchController controller) {
        this.controller = controller;
    }

    public void setKeywordView(RecommendGridView keywordView) {
        this.keywordView = keywordView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down event acts, so each gesture switches edit mode off once; returning the
        // superclass result leaves the touch to the children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && controller != null) {
            controller.setEditMode(false);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
