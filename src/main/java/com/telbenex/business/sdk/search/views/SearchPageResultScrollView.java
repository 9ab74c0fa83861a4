/*
 * ScrollView that keeps the search controller handed to setController; its scrolling is the
 * platform's unchanged behaviour.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scrolls the results page's tabs.
 */
public class SearchPageResultScrollView extends ScrollView {
    private SearchController controller;

    public SearchPageResultScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(SearchController controller) {
        this.controller = controller;
    }
}
