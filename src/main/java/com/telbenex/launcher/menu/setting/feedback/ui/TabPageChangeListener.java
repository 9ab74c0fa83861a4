/*
 * Page listener that keeps a tab strip in step with a ViewPager and forwards every callback to the
 * strip's optional delegate listener. While a swipe runs, it records the page and fraction
 * scrolled, scrolls the strip and redraws it. The tabStrip field must be set before the pager
 * sends any event.
 */
package com.telbenex.launcher.menu.setting.feedback.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class TabPageChangeListener implements OnPageChangeListener {
    PagerSlidingTabStrip tabStrip;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        tabStrip.currentPosition = position;
        tabStrip.currentPositionOffset = positionOffset;

        // The pixel offset is the current tab's width times the fraction, e.g. a 200 px tab at
        // 0.25 gives 50.
        tabStrip.scrollToChild(position,
                (int) (tabStrip.tabsContainer.getChildAt(position).getWidth() * positionOffset));

        tabStrip.invalidate();

        if (tabStrip.delegatePageListener != null) {
            tabStrip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 is the idle scroll state
        if (state == 0) {
            tabStrip.scrollToChild(tabStrip.pager.getCurrentItem(), 0);
        }

        if (tabStrip.delegatePageListener != null) {
            tabStrip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (tabStrip.delegatePageListener != null) {
            tabStrip.delegatePageListener.onPageSelected(position);
        }
    }
}
