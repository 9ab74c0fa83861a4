/*
 * A RippleLayout used as the root of a news item. At construction it sets the ripple's colours and
 * alpha range. It draws the ripple over its children from dispatchDraw rather than onDraw. When
 * removed from the window, it notifies its Detachable listeners once and then forgets them.
 */
package com.cmcm.onews.ui.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cmcm.onews.core.Logger2;
import com.cmcm.onews.lifecycle.Detachable;

import java.util.ArrayList;
import java.util.List;

public class NewsItemRootLayout extends RippleLayout {
    private List detachListeners;
    private boolean drawEnabled;

    public NewsItemRootLayout(Context a_context, AttributeSet a_attrs) {
        super(a_context, a_attrs);
        detachListeners = new ArrayList();
        drawEnabled = true;
        // init runs after the RippleLayout constructor has already created the ripple, and
        // disabled it, so the ripple null checks in the overrides below pass.
        init();
        return;
    }

    public NewsItemRootLayout(Context a_context) {
        this(a_context, null);
        return;
    }

    @Override
    protected void onSizeChanged(int a_w, int a_h, int a_oldw, int a_oldh) {
        // This override does not call super, so RippleLayout's version never runs. Zero or
        // negative sizes are skipped, which keeps maxRadius from being computed from 0.
        if (a_h <= 0 || a_w <= 0) {
            return;
        }

        if (ripple != null) {
            // The paddings are pushed before setSize because setSize copies paddingLeft and
            // paddingRight into the ripple's clipBounds.
            ripple.setPadding((float) this.getPaddingLeft(), (float) this.getPaddingRight(), (float) this.getPaddingTop(),
                    (float) this.getPaddingBottom());
            // Height goes first, as in RippleLayout, so the ripple's viewWidth holds this layout's
            // height.
            ripple.setSize((float) a_h, (float) a_w);
        }

        return;
    }

    public void setColors(int a_primaryColor, int a_secondryColor) {
        if (ripple != null) {
            ripple.setColors(a_primaryColor, a_secondryColor);
        }

        return;
    }

    @Override
    public void setInsets(int a_x1, int a_y1, int a_x2, int a_y2) {
        if (ripple != null) {
            ripple.setAlphaRange(a_x1, a_y1, a_x2, a_y2);
        }

        return;
    }

    private void init() {
        this.setColors(0x50505, 0x50505);
        // setInsets forwards to setAlphaRange, which makes the ripple's fade-in alpha run from 18
        // to 0 and its fade-out alpha from 4 to 5.
        this.setInsets(18, 0, 4, 5);
        // With dispatch drawing on, RippleLayout.onDraw skips the ripple, and dispatchDraw below
        // draws it after the children so it appears on top of them.
        this.setIsDispatchDraw(true);
        return;
    }

    @Override
    protected void dispatchDraw(Canvas a_canvas) {
        try {
            super.dispatchDraw(a_canvas);
            if (ripple != null && drawEnabled) {
                ripple.draw(a_canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.detachListeners != null && !this.detachListeners.isEmpty()) {
            if (Logger2.DEBUG) {
                Logger2.log("NewsItemRootLayout onDetachedFromWindow");
            }

            for (Detachable listener : (List<Detachable>) this.detachListeners) {
                listener.onDetach();
            }
            // Clearing after notifying means each listener hears at most one detach.
            this.detachListeners.clear();
        }

        return;
    }
}
