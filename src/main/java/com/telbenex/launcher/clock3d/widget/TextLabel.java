/*
 * Draws a string into a bitmap sized to fit it and hands that bitmap to the plane. prepareText
 * only draws, so a caller can show the result later; setText draws and shows at once.
 */
package com.telbenex.launcher.clock3d.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;

/**
 * A line of text on the 3D clock: the text is drawn into a bitmap that the plane shows, taking
 * the bitmap's size.
 */
public class TextLabel extends BitmapPlane {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextLabel(AlarmWidget owner) {
        paint.setTextSize(ScreenConfig.toWorld(40));
        paint.setColor(owner.getColorSet().general);
    }

    /** The text's size as an xxhdpi design size. */
    public void setTextSize(float xxhdpiPixels) {
        // A size change alone draws nothing; the new size shows at the next text or colour change.
        paint.setTextSize(ScreenConfig.toWorld(xxhdpiPixels));
    }

    public synchronized String getText() {
        return text;
    }

    /** Shows the text in the colour at once. */
    public void setText(String text, int color) {
        if (prepareText(text, color)) {
            showBitmap();
        }
    }

    /**
     * Draws the text in the colour into the bitmap waiting to be shown; false when the label
     * already has just that.
     */
    public synchronized boolean prepareText(String text, int color) {
        if (text.equals(this.text) && color == paint.getColor()) {
            return false;
        }
        this.text = text;
        paint.setColor(color);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the measured advance and height is the span from ascent to descent, both
        // rounded up and kept at least 1 so createBitmap never gets a zero side; for example, an
        // ascent of -30.2 and a descent of 8.1 give a height of 39.
        Bitmap next = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(text))),
                Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent)), Bitmap.Config.ARGB_8888);
        // Ascent is negative, so a baseline at -ascent puts the tops of the tallest glyphs on row
        // 0.
        new Canvas(next).drawText(text, 0, -metrics.ascent, paint);
        setBitmap(next);
        return true;
    }
}
