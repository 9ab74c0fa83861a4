/*
 * A RelativeLayout that hosts a RippleEffect. It sizes the effect from onSizeChanged and feeds it
 * the touch events that its own View handling consumed. It draws the effect in onDraw unless
 * dispatch drawing is on, and it hands click listeners to the effect, so clicks arrive when the
 * ripple's fade-in ends.
 */
package com.cmcm.onews.ui.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * RelativeLayout包装容器
 */
public class RippleLayout extends RelativeLayout {

    public RippleEffect ripple = null;
    protected boolean touchEnabled = true;
    private boolean dispatchDraw = false;

    public RippleLayout(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
        this.setWillNotDraw(false); // onDraw() will be invoked
        ripple = new RippleEffect(this, false);
        // The effect starts disabled, so the delayed press fade is skipped, but release animations
        // and clicks still run.
        ripple.disable();
        // An empty listener set on the View itself makes it clickable, so super.onTouchEvent
        // returns true and the ripple receives events. The real listener is routed through the
        // setOnClickListener override below.
        super.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View a_view) {

            }

        });
        return;
    }

    public RippleLayout(Context a_context) {
        this(a_context, null);
        return;
    }

    @Override
    protected void onSizeChanged(int a_w, int a_h, int a_oldw, int a_oldh) {
        super.onSizeChanged(a_w, a_h, a_oldw, a_oldh);
        if (a_h <= 0 || a_w <= 0) {
            return;
        }

        if (ripple != null) {
            // Height goes first, so the effect's viewWidth holds this layout's height.
            ripple.setSize((float) a_h, (float) a_w);
        }

        return;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent a_ev) {
        return super.onInterceptTouchEvent(a_ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent a_ev) {
        boolean handled = super.onTouchEvent(a_ev);
        // The ripple only sees events that the base class handled, and setting touchEnabled to
        // false hides all events from it.
        if (touchEnabled && handled) {
            ripple.onTouch(a_ev);
        }
        return handled;
    }

    @Override
    public void setOnClickListener(View.OnClickListener a_listener) {
        // This override bypasses View's own click handling: the listener is stored on the effect
        // and called when its fade-in ends.
        ripple.setClickListener(a_listener);
        return;
    }

    @Override
    protected void onDraw(Canvas a_canvas) {
        super.onDraw(a_canvas);
        // When dispatch drawing is on, a subclass draws the ripple itself, as NewsItemRootLayout
        // does in dispatchDraw.
        if (!dispatchDraw) {
            ripple.draw(a_canvas);
        }

        return;
    }

    public void setIsDispatchDraw(boolean a_isDispatchDraw) {
        dispatchDraw = a_isDispatchDraw;
        return;
    }

    public void setInsets(int a_x1, int a_y1, int a_x2, int a_y2) {
        ripple.setAlphaRange(a_x1, a_y1, a_x2, a_y2);
        return;
    }
}
