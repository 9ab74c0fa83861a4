/*
 * Draws one string into a bitmap, sizes the rectangle to that bitmap and uses it as the texture.
 * Each setText call draws the text again.
 */
package com.telbenex.launcher.customitem.alertclock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.BitmapTexture;

/**
 * A line of the clock's text: drawn white in the typeface into its own texture, the size of the
 * text.
 */
class ClockText extends ShaderRectangle {
    private final float textSize;
    private String text;

    ClockText(float textSize) {
        // Starts at 1 by 1; setText gives it its real size.
        super(1, 1);
        this.textSize = textSize;
    }

    ClockText() {
        // The default text size is 16 dp.
        this(ScreenConfig.dpToPx(16));
    }

    String getText() {
        return text;
    }

    void setText(String text, Typeface typeface) {
        this.text = text;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Width and height are rounded up and kept at 1 or more, because createBitmap rejects a
        // zero size; an empty string still gets a bitmap 1 pixel wide.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The baseline sits at minus the ascent so the tallest glyphs reach the top; an ascent of
        // -30 puts the baseline at y 30.
        new Canvas(bitmap).drawText(text, 0, -fm.ascent, paint);
        resize(width, height);
        // Each call makes a new texture, which replaces the previous one.
        texture(new BitmapTexture(bitmap));
    }
}
