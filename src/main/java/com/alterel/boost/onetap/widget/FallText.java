/*
 * Each text fixes its eight random digits and its horizontal fraction once, then moves only when
 * draw is called. The first draw places it below the canvas's bottom edge, and each draw moves it
 * up before painting. createNext, asked after drawing, chains texts one behind another. Because y
 * only ever decreases, a text for which draw has returned false never shows again.
 */
package com.alterel.boost.onetap.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One text of TextFalls: a line of binary digits that rises from the bottom of the canvas, at a
 * place across it picked at random, by a few dp each frame. Once it has risen a line and a half it
 * hands on one follow-on, which starts at the bottom again.
 */
class FallText {
    private static final Random random = new Random();
    private static final int SPEED_DP = 4;
    private static final int DIGITS = 8;

    private final float textHeight;
    private final float density;
    private final String text;
    /**
     * A fraction from 0 to 1 of the free width, fixed for the text's life so that it rises in a
     * straight line.
     */
    private final float across = random.nextFloat();
    /** Where the text's baseline is; NaN until first drawn at the bottom. */
    private float y = Float.NaN;
    private float bottom;
    private boolean handedOn;

    private FallText(float textHeight, float density) {
        this.textHeight = textHeight;
        this.density = density;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < DIGITS; i++) {
            digits.append(random.nextBoolean() ? '1' : '0');
        }
        text = digits.toString();
    }

    static FallText createFallText(float textHeight, float density) {
        return new FallText(textHeight, density);
    }

    /** Draws the text a step higher; false once it is above minY, no longer seen. */
    boolean draw(Canvas canvas, Paint paint, float minY) {
        if (Float.isNaN(y)) {
            // The start is one text height below the canvas, so the text comes into view from
            // under the bottom edge.
            bottom = canvas.getHeight() + textHeight;
            y = bottom;
        }
        // The step is in pixels: with density 2 it is 8 pixels a frame.
        y -= SPEED_DP * density;
        if (y < minY) {
            return false;
        }
        // The free width is clamped at 0, so a text wider than the canvas is drawn from x = 0.
        float x = across * Math.max(0, canvas.getWidth() - paint.measureText(text));
        canvas.drawText(text, x, y, paint);
        return true;
    }

    /** The follow-on once this text has risen a line and a half, only once; else null. */
    FallText createNext() {
        // Example: with textHeight 20 and a step of 8, the follow-on comes on the fourth draw,
        // when the text has risen 32 of the 30 pixels needed; handedOn limits it to one.
        if (handedOn || Float.isNaN(y) || bottom - y < textHeight * 1.5f) {
            return null;
        }
        handedOn = true;
        return new FallText(textHeight, density);
    }
}
