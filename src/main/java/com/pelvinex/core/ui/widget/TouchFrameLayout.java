/*
 * On each down event, walks the view tree depth-first for shown TouchDispatcher views. It offers
 * the event to each one the touch lies outside of, and when one takes it, consumes the event
 * before any child sees it. It also holds static tip state, shared with TipDismissRunnable, that
 * lives across instances.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The cover's root. A touch that starts outside a TouchDispatcher view (the settings bar) is
 * offered to it first; when it takes the touch (closing its open menu), the touch ends there.
 */
public class TouchFrameLayout extends FrameLayout {

    /** The "opened" tip waits for the next cover, and the tip's window while it shows. */
    static boolean pendingOpenedTip;
    /**
     * Static, so the window outlives this layout. TipDismissRunnable dismisses it and sets it back
     * to null.
     */
    static PopupWindow tipWindow;

    /**
     * Reused for every lookup so a down event allocates no new Rect.
     */
    private final Rect bounds = new Rect();

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down events are offered. Once one is taken, the children never see that down event.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && offer(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean offer(ViewGroup group, MotionEvent ev) {
        // Children are visited in index order, and the first dispatcher that takes the event ends
        // the search.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A TouchDispatcher's own children are not searched, and hidden dispatchers are
            // skipped.
            if (child instanceof TouchDispatcher && child.isShown()) {
                child.getGlobalVisibleRect(bounds);
                // The raw event coordinates are checked against the view's global visible rect. A
                // touch inside the view is never offered here and takes the normal dispatch path.
                if (!bounds.contains((int) ev.getRawX(), (int) ev.getRawY())
                        && ((TouchDispatcher) child).dispatchTouch(ev)) {
                    return true;
                }
            } else if (child instanceof ViewGroup && offer((ViewGroup) child, ev)) {
                return true;
            }
        }
        return false;
    }
}
