/*
 * A view that draws the current time centred in white and redraws it at each minute boundary while
 * attached. Attaching starts the tick and detaching cancels it.
 */
package com.telbenex.launcher.theme.weathericons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateFormat;

import com.cmcm.gl.view.GLView;

import java.util.Date;

/**
 * The clock widget in a theme's clock style: the time, in the user's 12/24-hour format, drawn in
 * the middle of the widget and kept current each minute while the view is attached.
 */
public class ThemeClockView extends GLView {

    private static final long MINUTE = 60 * 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // Waits until the next whole minute rather than a fixed 60 s, e.g. at 45 s past the
            // minute it waits 15000 ms, so the shown minute changes on time.
            postDelayed(this, MINUTE - System.currentTimeMillis() % MINUTE);
        }
    };

    public ThemeClockView(Context context, Object item) {
        super(context);
        paint.setColor(0xffffffff);
        paint.setTextAlign(Paint.Align.CENTER);
        // 48 is in sp: it is multiplied by scaledDensity, so the user's font-size setting applies.
        paint.setTextSize(48 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private String getTimeText() {
        return DateFormat.getTimeFormat(getContext()).format(new Date());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ascent is negative, so this centres the text's box vertically; e.g. a height of 100, an
        // ascent of -40 and a descent of 10 give a baseline y of 65.
        float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
        canvas.drawText(getTimeText(), getWidth() / 2f, y, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
