/*
 * A custom-drawn switch. setProgress clamps the value to the range 0 to 1 and requests a redraw,
 * and onDraw paints a rounded track with a white knob whose position follows the progress.
 */
package com.pelvinex.core.util.pop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A drawn on/off switch for the guides: its knob slides from off (0, grey track) to on (1, blue
 * track) with the progress.
 */
public class ToggleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private float progress;

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // The track takes the middle half of the height: for h = 40 it runs from y 10 to 30, with
        // a corner radius of 10.
        track.set(0, h / 4, w, h * 3 / 4);
        // The track color flips at 0.5 instead of blending, so it changes all at once halfway
        // through an animation.
        paint.setColor(progress < 0.5f ? 0xFF9E9E9E : 0xFF3488EB);
        canvas.drawRoundRect(track, h / 4, h / 4, paint);
        paint.setColor(0xFFFFFFFF);
        float r = h / 2;
        // The knob's radius is h/2 and its centre moves from r to w - r. For w = 100 and h = 40,
        // progress 0.5 puts it at 20 + 60 * 0.5 = 50.
        canvas.drawCircle(r + (w - 2 * r) * progress, r, r, paint);
    }
}
