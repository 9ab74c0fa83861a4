/*
 * Holds blur radii scaled by display density and turns an icon bitmap into a two-layer glow. The
 * alpha of the icon is extracted once, blurred into a wide OUTER halo and a narrow NORMAL core,
 * and each layer is drawn tinted through the caller's canvas. The optional DST_OUT pass punches
 * the icon's own shape back out.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Draws the glow outline around a pressed or focused icon: the icon's shape, taken from its
 * alpha, blurred twice (a wide outer and a narrow inner glow) in the given colours. padding is
 * the room the outline needs around the view.
 */
public class BubbleRenderer {
    private static BubbleRenderer instance;

    public final int padding;
    private final float outerRadius;
    private final float innerRadius;

    private BubbleRenderer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3 the outer radius is 12 px, the inner one 4.5 px, and the padding 24 px.
        outerRadius = 4f * density;
        innerRadius = 1.5f * density;
        padding = (int) (2 * outerRadius);
    }

    public static synchronized BubbleRenderer getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity; the radii stay
            // fixed at the density seen on first use.
            instance = new BubbleRenderer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Replaces the bitmap's content, drawn through canvas, with its outline. With clipAlpha the
     * glow keeps out of the shape itself.
     */
    public void drawOutline(Bitmap bitmap, Canvas canvas, int innerColor, int outerColor, boolean clipAlpha) {
        // The shape is taken before the clear below, which wipes the bitmap the canvas draws into.
        Bitmap shape = bitmap.extractAlpha();
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int[] offset = new int[2];
        paint.setMaskFilter(new BlurMaskFilter(outerRadius, BlurMaskFilter.Blur.OUTER));
        // The blurred result extends beyond the shape, and offset receives where to draw it,
        // typically negative by about the radius.
        Bitmap outer = shape.extractAlpha(paint, offset);
        // The filter is removed so that drawing the already-blurred alpha bitmap does not blur it
        // again; the paint colour tints it instead.
        paint.setMaskFilter(null);
        paint.setColor(outerColor);
        canvas.drawBitmap(outer, offset[0], offset[1], paint);
        paint.setMaskFilter(new BlurMaskFilter(innerRadius, BlurMaskFilter.Blur.NORMAL));
        Bitmap inner = shape.extractAlpha(paint, offset);
        paint.setMaskFilter(null);
        paint.setColor(innerColor);
        canvas.drawBitmap(inner, offset[0], offset[1], paint);
        if (clipAlpha) {
            // DST_OUT erases the glow wherever the original shape is opaque, leaving only the ring
            // around it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(shape, 0, 0, paint);
        }
        // Only the three temporary bitmaps are recycled; the caller's bitmap stays usable.
        shape.recycle();
        outer.recycle();
        inner.recycle();
    }
}
