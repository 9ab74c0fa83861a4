/*
 * Animates a bitmap by enlarging it past the size that covers its bounds and panning it across the
 * surplus as the animation fraction rises. onBoundsChange derives the scale and the pan distances
 * from the bounds and the bitmap's intrinsic size. draw combines them with fraction into a matrix
 * chosen by the effect code. Bounds must be set before the first draw, since scale starts at 0 and
 * a zero scale paints nothing.
 */
package com.telbenex.launcher.live_wallpaper.effects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

public class SlideBitmapDrawable extends AnimatedBitmapDrawable {

    /**
     * Cover scale plus 0.3, so the scaled image is larger than the bounds on both axes.
     */
    private float scale;

    /**
     * Half of how far the scaled image exceeds the bounds on each axis; this is the pan range.
     */
    private float overflowX;
    private float overflowY;
    /**
     * Translation that keeps the center of bounds starting at the origin in place after scaling
     * about the origin.
     */
    private float offsetX;
    private float offsetY;

    public static final int SLIDE_FROM_LEFT = 0;
    public static final int SLIDE_FROM_RIGHT = 1;
    public static final int SLIDE_FROM_TOP = 2;
    public static final int SLIDE_FROM_BOTTOM = 3;
    public static final int SLIDE_FROM_LEFT_TOP = 4;
    public static final int SLIDE_FROM_RIGHT_TOP = 5;
    public static final int SLIDE_FROM_LEFT_BOTTOM = 6;
    public static final int SLIDE_FROM_RIGHT_BOTTOM = 7;

    public SlideBitmapDrawable(Resources res, Bitmap bitmap, int effectType) {
        super(res, bitmap, effectType);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int viewWidth = bounds.width();
        int viewHeight = bounds.height();
        // E.g. 1080x1920 bounds and a 1080x1920 bitmap give max(1, 1) + 0.3 = 1.3, overflowX =
        // (1404 - 1080) / 2 = 162, overflowY = 288, offsetX = 162, offsetY = 288. A zero intrinsic
        // size gives an infinite scale rather than an exception, since the division is in float.
        scale = Math.max((float) viewWidth / getIntrinsicWidth(), (float) viewHeight
                / getIntrinsicHeight()) + 0.3f;
        overflowX = (getIntrinsicWidth() * scale - viewWidth) / 2;
        overflowY = (getIntrinsicHeight() * scale - viewHeight) / 2;
        offsetX = viewWidth * (scale - 1) / 2;
        offsetY = viewHeight * (scale - 1) / 2;
        Log.i("asass", "mOffsetX = " + offsetX + " mOffsetY = " + offsetY + " mScaleIntensity = "
                + scale + " offsetX = " + overflowX + " deltaY = " + overflowY + " viewWidth = "
                + viewWidth + " viewHeight = " + viewHeight + " getIntrinsicWidth() = "
                + getIntrinsicWidth() + " getIntrinsicHeight() = " + getIntrinsicHeight()
                + " scaleW x= " + scale * getIntrinsicWidth() + " scaleH x= " + scale
                * getIntrinsicHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring to this count keeps the clip and matrix from affecting later
        // drawing on the same canvas.
        final int sc = canvas.save();
        canvas.clipRect(getBounds());
        matrix.setScale(scale, scale);

        // Each case adds the overflow times fraction or 1 - fraction to the centered translation.
        // With the numbers above, SLIDE_FROM_LEFT moves x from -162 to 0 as fraction goes from 0
        // to 1, and SLIDE_FROM_RIGHT moves it from 0 to -162. A code outside 0 to 7 leaves only
        // the scale, with no translation.
        switch (effectType) {
            case SLIDE_FROM_LEFT:
                matrix.postTranslate(-offsetX + overflowX * fraction, -offsetY);
                break;
            case SLIDE_FROM_RIGHT:
                matrix.postTranslate(-offsetX + overflowX * (1 - fraction), -offsetY);
                break;
            case SLIDE_FROM_TOP:
                matrix.postTranslate(-offsetX, -offsetY - overflowY * fraction);
                break;
            case SLIDE_FROM_BOTTOM:
                matrix.postTranslate(-offsetX, -offsetY + overflowY * fraction);
                break;
            case SLIDE_FROM_LEFT_TOP:
                matrix.postTranslate(-offsetX + overflowX * fraction, -offsetY + overflowY
                        * fraction);
                break;
            case SLIDE_FROM_RIGHT_TOP:
                matrix.postTranslate(-offsetX + overflowX * fraction, -offsetY - overflowY
                        * fraction);
                break;
            case SLIDE_FROM_LEFT_BOTTOM:
                matrix.postTranslate(-offsetX + overflowX * (1 - fraction), -offsetY + overflowY
                        * fraction);
                break;
            case SLIDE_FROM_RIGHT_BOTTOM:
                matrix.postTranslate(-offsetX + overflowX * (1 - fraction), -offsetY - overflowY
                        * fraction);
                break;
        }
        canvas.concat(matrix);
        // The bitmap is painted through the concatenated matrix and stays inside the clip set
        // above.
        super.draw(canvas);
        canvas.restoreToCount(sc);
    }
}
