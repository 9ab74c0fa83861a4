/*
 * Extends the news web view to pass touches and scroll changes on to a single listener. Touch
 * actions are reported before the web view handles the event, and the web view still gets every
 * event. Vertical scroll changes call onShow when the top offset shrinks and onHide when it grows.
 */
package com.cmcm.onews.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The flux detail page's own web view: it tells its listener about touches, and that the bars are
 * to show (scrolling up) or hide (scrolling down).
 */
public class DetailWebView extends NewsWebView {
    private DetailWebViewTouchListener touchListener;

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDetailWebviewTouchListener(DetailWebViewTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            // getActionMasked removes the pointer index, so a second finger's down or up arrives
            // as ACTION_POINTER_DOWN or ACTION_POINTER_UP and is not reported.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchListener.onTouchDown();
                    break;
                case MotionEvent.ACTION_UP:
                    touchListener.onTouchUp();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchListener.onTouchCancel();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only vertical moves count. For example, t of 400 after 500 is a move toward the top and
        // calls onShow, while 600 after 500 calls onHide. A purely horizontal move calls neither.
        if (touchListener != null && t != oldt) {
            if (t < oldt) {
                touchListener.onShow();
            } else {
                touchListener.onHide();
            }
        }
    }
}
