/*
 * A plain View holding two paints: the setters replace them and ask for a redraw, and onDraw fills
 * the whole view with the back paint.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The water under the upper wave of WaveView: its whole area filled in the back colour. */
class BlowWaveView extends View {

    private Paint frontPaint = new Paint();
    private Paint backPaint = new Paint();

    BlowWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero height with weight 1 in a LinearLayout makes the view take whatever height the
        // layout has left.
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    void setFrontPaint(Paint paint) {
        frontPaint = paint;
        invalidate();
    }

    void setBackPaint(Paint paint) {
        backPaint = paint;
        invalidate();
    }

    void setWaveColors(int frontColor, int backColor) {
        // Copies the current paints before recolouring, so a Paint passed in through a setter is
        // not changed here; its other settings carry over to the copy.
        frontPaint = new Paint(frontPaint);
        frontPaint.setColor(frontColor);
        backPaint = new Paint(backPaint);
        backPaint.setColor(backColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills from 0,0 to the current size, so the fill follows any resize.
        canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
    }
}
