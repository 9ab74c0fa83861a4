/*
 * Overrides only measuring, so its height grows with its rows instead of scrolling inside them.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid of results that is as tall as all its rows, inside the results page's scroll view.
 */
public class RecommendGridView extends GridView {
    private SearchControllerBase controller;

    public RecommendGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(SearchControllerBase controller) {
        this.controller = controller;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets GridView measure every row; the value is shifted
        // right by 2 because a MeasureSpec keeps its mode in the top two bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
