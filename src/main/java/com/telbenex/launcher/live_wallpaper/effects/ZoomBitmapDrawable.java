/*
 * Animates a bitmap by zooming between the scale that just covers its bounds and that scale plus
 * 0.3, keeping the center of the bounds fixed. onBoundsChange sets the two end scales from the
 * bounds and the intrinsic size. draw interpolates between them with fraction, rebuilds matrix and
 * paints. ZOOM_IN starts at the larger scale and shrinks to the cover scale, and ZOOM_OUT does the
 * reverse.
 */
package com.telbenex.launcher.live_wallpaper.effects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class ZoomBitmapDrawable extends AnimatedBitmapDrawable {

    public static final int ZOOM_IN = 8;
    public static final int ZOOM_OUT = 9;

    private float fitScale = 1;
    private float overScale = 1.2f;

    private float offsetX;
    private float offsetY;

    private float scale = 1f;
    private float alternateScale = 1.2f;
    /**
     * Distance between the two end scales; it equals the 0.3 added in onBoundsChange, so the
     * animation ends exactly on the other end scale.
     */
    private float scaleStep = 0.3f;

    public ZoomBitmapDrawable(Resources res, Bitmap bitmap, int effectType) {
        super(res, bitmap, effectType);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int viewWidth = bounds.width();
        int viewHeight = bounds.height();
        // E.g. 1080x1920 bounds and a 720x1280 bitmap give max(1.5, 1.5) = 1.5 as fitScale and 1.8
        // as overScale.
        fitScale = Math.max((float) viewWidth / getIntrinsicWidth(), (float) viewHeight
                / getIntrinsicHeight());
        overScale = fitScale + 0.3f;
        switch (effectType) {
            case ZOOM_IN:
                scale = overScale;
                alternateScale = fitScale;
                break;
            case ZOOM_OUT:
                scale = fitScale;
                alternateScale = overScale;
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int viewWidth = getBounds().width();
        int viewHeight = getBounds().height();
        final int sc = canvas.save();
        canvas.clipRect(getBounds());
        switch (effectType) {
            case ZOOM_IN:
                // E.g. ZOOM_IN at fraction 0.5 gives 1.8 - 0.3 * 0.5 = 1.65.
                scale = overScale - scaleStep * fraction;
                break;
            case ZOOM_OUT:
                scale = fitScale + scaleStep * fraction;
                break;
        }
        matrix.setScale(scale, scale);

        // Shifts back by half the growth so the center stays put; width 1080 at scale 1.65 gives
        // offsetX = -1080 * 0.65 / 2 = -351.
        offsetX = -viewWidth * (scale - 1) / 2;
        offsetY = -viewHeight * (scale - 1) / 2;
        matrix.postTranslate(offsetX, offsetY);

        canvas.concat(matrix);
        super.draw(canvas);
        canvas.restoreToCount(sc);
    }
}
