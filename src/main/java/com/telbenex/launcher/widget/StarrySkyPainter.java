/*
 * Keeps one shared set of star positions that prepare fills, draw paints as points and release
 * drops. The single instance from getInstance holds the stars between callers until release.
 */
package com.telbenex.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Paints a starry sky: white dots scattered over the area above the horizon, denser near the top.
 * prepare places them, draw paints them, release forgets them.
 */
public class StarrySkyPainter {
    private static StarrySkyPainter instance;

    private float[] stars;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static synchronized StarrySkyPainter getInstance() {
        if (instance == null) {
            instance = new StarrySkyPainter();
        }
        return instance;
    }

    /** Places the stars above horizonY, around centerX, for a picture of the given height. */
    public void prepare(Context context, float horizonY, float centerX, float height) {
        // The seed is fixed, so every prepare with the same sizes puts the stars in the same
        // places and the sky doesn't change between redraws.
        Random random = new Random(7);
        int count = 80;
        // x and y are interleaved, which is the layout drawPoints takes.
        stars = new float[count * 2];
        for (int i = 0; i < count; i++) {
            // x spreads over 0 to twice centerX, which is the full width when centerX is the
            // middle.
            stars[i * 2] = centerX * 2 * random.nextFloat();
            // The product of two uniform numbers leans toward 0, so about three stars in five fall
            // in the top quarter of the band above horizonY.
            stars[i * 2 + 1] = horizonY * random.nextFloat() * random.nextFloat();
        }
        paint.setColor(Color.WHITE);
        // Dot size grows with the picture, so a height of 800 gives 2 px, and it is never below 1.
        paint.setStrokeWidth(Math.max(1f, height / 400f));
    }

    /** Paints the stars with the given alpha (0..1). */
    public void draw(Canvas canvas, float alpha, int width, int height, boolean clip, float centerX) {
        // Nothing is painted before prepare or after release.
        if (stars == null) {
            return;
        }
        // Alpha is clamped to 0..1 and then scaled, so 0.5 gives 127 and 1.5 gives 255.
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        canvas.drawPoints(stars, paint);
    }

    public void release() {
        stars = null;
    }
}
