/*
 * Abstract frame that a search page's host extends, so its pages can ask it to run a search for a
 * word with a trigger and can reach its progress bar.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * What the search's pages ask of the search page that holds them: to search a word, and its
 * progress bar.
 */
public abstract class SearchControllerBase extends FrameLayout {

    public SearchControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void startSearch(String word, SearchTrigger trigger);

    public abstract ProgressBar getProgressBar();
}
