/*
 * A LinearLayout that only stores the count given to setIndex and returns it from getShownCount;
 * it does no layout of its own.
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The balloon's trending words, laid out in rows by its FlowLayout, which tells it how many of
 * them found a place.
 */
public class BalloonTrendsView extends LinearLayout {
    private int shownCount;

    public BalloonTrendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How many words the rows hold, the first ones of the list. */
    public void setIndex(int count) {
        // Stored as given, with no bound check; it is 0 until first set.
        shownCount = count;
    }

    public int getShownCount() {
        return shownCount;
    }
}
