/*
 * Draws a fading edge only at the bottom. setBottomFade turns the vertical fading edge on or off,
 * and the strength overrides pin the top at zero and the bottom at full or nothing.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The cover's centre container, whose bottom edge fades while the message list leaves it room. */
public class FadeRelativeLayout extends RelativeLayout {

    private boolean bottomFade;

    public FadeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomFade(boolean fade) {
        bottomFade = fade;
        setVerticalFadingEdgeEnabled(fade);
        // Redraws at once so the new edge shows without waiting for an unrelated redraw.
        invalidate();
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return bottomFade ? 1f : 0f;
    }
}
