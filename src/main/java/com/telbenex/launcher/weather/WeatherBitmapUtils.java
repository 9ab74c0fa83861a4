/*
 * Draws a drawable resource into a new ARGB bitmap with a colour filter applied.
 */
package com.telbenex.launcher.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps of the weather art.
 */
public class WeatherBitmapUtils {

    /**
     * The drawable at its own size in the colour: keepShape paints the colour over its shape only
     * (its alpha stays), otherwise the colour multiplies its pixels.
     */
    public static Bitmap getTintedBitmap(Context context, int resId, int color, boolean keepShape) {
        // mutate() gives this drawable its own state, so the colour filter set below doesn't reach
        // other drawables loaded from the same resource.
        Drawable drawable = context.getResources().getDrawable(resId).mutate();
        // A drawable with no intrinsic size reports -1; taking the max with 1 keeps createBitmap
        // from getting a zero or negative size, which gives a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        // SRC_IN keeps only the colour inside the drawable's alpha, while MULTIPLY darkens its own
        // pixels by the colour.
        drawable.setColorFilter(new PorterDuffColorFilter(color, keepShape ? PorterDuff.Mode.SRC_IN : PorterDuff.Mode.MULTIPLY));
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
