/*
 * Wraps one TextPaint together with layout settings. The draw method sets or clears the shadow,
 * finds a baseline that centres the font's height within lineHeight, cuts the text to maxWidth,
 * and hands it to drawLine for horizontal placement. The setters must run before draw, because
 * maxWidth and lineHeight start at 0.
 */
package com.telbenex.launcher;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Draws a label into a line of the given height: centred (or left-aligned) in the maximum width,
 * cut with an ellipsis when it is wider, optionally with a soft shadow under it.
 */
public class TextPainter {
    /**
     * Shared by every draw call; the shadow is set or cleared each time, so one label's shadow
     * never carries over to the next.
     */
    private final TextPaint paint = new TextPaint();
    private boolean centered;
    private int maxWidth;
    private int lineHeight;

    public void setAntiAlias(boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /** Labels are drawn on one line; a longer text is cut with an ellipsis. */
    public void setMultiLine(boolean multiLine) {
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    /** Draws the text in one line at the canvas origin. */
    public void draw(Canvas canvas, boolean shadow, String text) {
        if (shadow) {
            // The shadow has a blur radius of 2 and sits 1 pixel lower, in half-transparent black.
            paint.setShadowLayer(2f, 0f, 1f, 0x80000000);
        } else {
            paint.clearShadowLayer();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the ascent-to-descent box vertically. Example: with lineHeight 60, ascent -30
        // and descent 10, (60 - 40) / 2 + 30 gives a baseline at 40, so the glyphs span 10 to 50.
        float baseline = (lineHeight - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        String line = TextUtils.ellipsize(text, paint, maxWidth, TextUtils.TruncateAt.END).toString();
        drawLine(canvas, line, baseline);
    }

    private void drawLine(Canvas canvas, String line, float baseline) {
        // Example: with maxWidth 100 and a measured text width of 60, x is (100 - 60) / 2 = 20.
        // When not centred, the text starts at 0.
        float x = centered ? (maxWidth - paint.measureText(line)) / 2f : 0f;
        canvas.drawText(line, x, baseline, paint);
    }
}
