/*
 * Draws count radial ticks on the canvas, then restores the alpha and stroke width it changed on
 * the paint.
 */
package com.telbenex.launcher.view;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a ring of ticks round a circle: count short strokes, evenly spaced, from the inner radius
 * out across the ring's width.
 */
class RingDrawer {

    /**
     * @param full whether every tick is drawn at the paint's alpha; otherwise they fade round the
     *             ring
     * @param density the screen's density, for the gap left at each end of a tick
     */
    void draw(Canvas canvas, float centerX, float centerY, float innerRadius, float width, Paint paint,
            boolean full, float density, int count, float strokeWidth) {
        int alpha = paint.getAlpha();
        float oldStroke = paint.getStrokeWidth();
        paint.setStrokeWidth(strokeWidth);
        float from = innerRadius + 2 * density;
        // Each tick keeps 2 dp clear of both edges, and to is never below from: inner 36, width 12
        // and density 2 give a tick from 40 to 44.
        float to = innerRadius + Math.max(from - innerRadius, width - 2 * density);
        for (int i = 0; i < count; i++) {
            // Subtracting π/2 puts tick 0 at the top; since y grows downward, the ticks run
            // clockwise.
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            // Faded ticks rise from alpha/count to the full alpha: 255 over 12 ticks gives 21 for
            // the first tick and 255 for the last.
            paint.setAlpha(full ? alpha : alpha * (i + 1) / count);
            canvas.drawLine(centerX + from * cos, centerY + from * sin, centerX + to * cos, centerY + to * sin, paint);
        }
        paint.setAlpha(alpha);
        paint.setStrokeWidth(oldStroke);
    }
}
