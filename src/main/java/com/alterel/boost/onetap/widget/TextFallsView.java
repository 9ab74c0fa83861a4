/*
 * Wraps a TextFalls sized by the screen density, starting in stop mode, and drives it from onDraw.
 */
package com.alterel.boost.onetap.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.boost.onetap.OneTapCleanerActivity;

/**
 * Shows TextFalls over the one-tap cleaner while it cleans: a frame on each draw, until the texts
 * have left after the mode turned to stop.
 */
public class TextFallsView extends View {
    private final TextFalls falls;

    public TextFallsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        falls = new TextFalls(getResources().getDisplayMetrics().density);
        falls.setMode(OneTapCleanerActivity.Mode.stop);
    }

    public void setMode(OneTapCleanerActivity.Mode mode) {
        falls.setMode(mode);
        // The fresh invalidate restarts drawing, which halts once onDraw finds the queue empty.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        falls.draw(canvas);
        // Asks for the next frame only while the queue holds texts, so an idle view stops
        // redrawing.
        if (falls.queue.size() > 0) {
            postInvalidateOnAnimation();
        }
    }
}
