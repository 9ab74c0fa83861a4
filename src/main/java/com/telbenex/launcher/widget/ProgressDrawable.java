/*
 * Draws a spinner of equal arcs whose angle is computed from elapsed time at each draw, not
 * stepped by frames. start records the start time and launches a self-rescheduling frame runnable
 * that invalidates the drawable about every 16 ms. stop unschedules that runnable, and the next
 * draw shows the arcs at rest. Alpha and colour filter go straight to the single shared Paint.
 */
package com.telbenex.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The spinner of a loading list: arcs of a ring, strokeDp thick, turning once a second while it
 * runs (as a progress bar's indeterminate drawable it is started and stopped with the bar).
 */
public class ProgressDrawable extends Drawable implements Animatable {

    /**
     * Milliseconds per full turn.
     */
    private static final long TURN = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final int arcs;
    private long startTime;
    private boolean running;

    public ProgressDrawable(Context context, int strokeDp, int arcs) {
        // There is always at least one arc, so the sweep and spacing below never divide by zero.
        this.arcs = Math.max(1, arcs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is given in dp and scaled by display density, so 3 dp at density 2 is 6 px.
        paint.setStrokeWidth(strokeDp * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xffffffff);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Half of a stroke falls outside its path, so insetting the ring by half the width keeps
        // the arcs inside the bounds.
        float inset = paint.getStrokeWidth() / 2;
        ring.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        // The angle comes from the time since start. At 250 ms into a turn it is 250 * 360 / 1000
        // = 90 degrees, and while stopped it is 0.
        float turn = running ? (SystemClock.uptimeMillis() - startTime) % TURN * 360f / TURN : 0;
        // The arcs together cover 270 degrees. With 3 arcs each sweeps 90 degrees and they start
        // 120 degrees apart, leaving 30-degree gaps.
        float sweep = 270f / arcs;
        for (int i = 0; i < arcs; i++) {
            canvas.drawArc(ring, turn + i * 360f / arcs, sweep, false, paint);
        }
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            // The runnable reschedules itself through the drawable's callback (its host view).
            // With no callback nothing is scheduled and the loop halts.
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    };

    @Override
    public void start() {
        // Starting again while running would reset startTime and begin a second frame loop, and
        // this guard prevents both.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            frame.run();
        }
    }

    @Override
    public void stop() {
        running = false;
        // Removing the pending frame ends the loop, and the cleared flag makes the next draw sit
        // at angle 0.
        unscheduleSelf(frame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
