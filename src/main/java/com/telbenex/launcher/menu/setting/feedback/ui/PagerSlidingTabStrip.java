/*
 * Holds its tabs in one horizontal LinearLayout as wide as its content, which is what lets the
 * strip scroll sideways. setViewPager installs a TabPageChangeListener on the pager, replacing any
 * listener set before, and hands it this strip. scrollToChild then moves the strip to a given tab.
 */
package com.telbenex.launcher.menu.setting.feedback.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tabs over a ViewPager that scrolls with the pager's pages (TabPageChangeListener);
 * the pager's own listener is told after the strip (delegatePageListener).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    final LinearLayout tabsContainer;
    ViewPager pager;
    OnPageChangeListener delegatePageListener;
    int currentPosition;
    float currentPositionOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        TabPageChangeListener listener = new TabPageChangeListener();
        listener.tabStrip = this;
        pager.setOnPageChangeListener(listener);
    }

    /** Scrolls so that the tab at position, moved on by offset pixels, is at the strip's start. */
    void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // For example, a tab whose left edge is at 240 pixels, with offset 30, scrolls the
            // strip to 270; a position with no tab does nothing.
            scrollTo(tab.getLeft() + offset, 0);
        }
    }
}
