/*
 * A ViewPager that tells a TabListener about single taps while still passing every touch to the
 * pager for swiping. A tap is a down followed by an up, with no move beyond the system touch slop
 * and no hold longer than the long-press timeout. After setCanDrage(false) it swallows all
 * touches, so neither swiping nor tap reports happen.
 */
package com.telbenex.launcher.wallpaper;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.telbenex.support.view.ViewPager;

/**
 * ViewPager that reports single taps to a TabListener.
 */
public class TabViewPager extends ViewPager {
    private PointF downPoint = new PointF();
    private PointF movePoint = new PointF();
    private ViewConfiguration viewConfig;
    private long pressTime;
    /**
     * True from a down until the finger moves past the slop, lifts, or stays down too long.
     */
    private boolean tapPending = false;

    private TabListener tabListener;
    private boolean canDrag = true;

    @SuppressWarnings("deprecation")
    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewConfig = ViewConfiguration.get(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (!canDrag) {
            // 当viewpager无法滑动时直接返回
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                downPoint.set(ev.getX(), ev.getY());
                tapPending = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tapPending) {
                    movePoint.set(ev.getX(), ev.getY());
                    // Example: with a 24 px slop, a move of 15 px across and 20 px down is 25 px
                    // away, so the tap is cancelled.
                    if (distance(downPoint, movePoint) > viewConfig.getScaledTouchSlop()) {
                        tapPending = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapPending) {
                    long pressDuration = System.currentTimeMillis() - pressTime;
                    // A press held longer than the long-press timeout counts as a long press and
                    // is not reported.
                    if (pressDuration > ViewConfiguration.getLongPressTimeout()) {
                        tapPending = false;
                    } else {
                        tapPending = false;
                        notifyTabTapped();
                    }
                }
                break;
        }
        // Every event still reaches the ViewPager, so reporting a tap does not stop paging.
        return super.onTouchEvent(ev);
    }

    private void notifyTabTapped() {
        if (tabListener != null) {
            tabListener.onTabTapped(this);
        }
    }

    @SuppressWarnings("deprecation")
    private static float distance(PointF pta, PointF ptb) {
        // Missing points count as no movement, so they never cancel a tap.
        if (pta == null || ptb == null) {
            return 0f;
        }

        float dx = pta.x - ptb.x;
        float dy = pta.y - ptb.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void setOnTabListener(TabListener listener) {
        tabListener = listener;
    }

    public void setCanDrage(boolean canDrage) {
        this.canDrag = canDrage;
    }

}
