/*
 * Draws a clipped part of a bitmap, partly transparent, and positions itself by translation so
 * that a chosen point of the picture sits under the finger. Its measured size is the clip's size,
 * and scaling happens only through the view's scale.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cmcm.gl.view.GLView;

/**
 * The picture of a dragged icon that follows the finger in the drag layer.
 */
public class DragView extends GLView {
    final Bitmap bitmap;
    /**
     * Bitmap filtering keeps the picture smooth when the view is scaled.
     */
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Where in the bitmap the finger holds it. */
    final int registrationX;
    final int registrationY;
    /** The part of the picture drawn, in its own coordinates. */
    final Rect clipRect;
    /** A second picture faded in over the first as crossFadeProgress goes from 0 to 1. */
    Bitmap crossFadeBitmap;
    float crossFadeProgress;
    boolean hasDrawn;
    /** How far the view has come into a drop zone (home or delete), 0 to 1, and that zone's colour. */
    float dropZoneProgress;
    private int dropZoneColor;
    private boolean freeLayout;

    public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        clipRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // 200 of 255, so the picture is partly see-through.
        paint.setAlpha(200);
    }

    /**
     * A view of the part left, top, width, height of the bitmap, shown at the given scale.
     */
    public DragView(Launcher launcher, Bitmap bitmap, int registrationX, int registrationY, int left, int top,
            int width, int height, float scale) {
        this(launcher, bitmap, registrationX, registrationY);
        // Clip example: left 10, top 5, width 40, height 30 gives the rectangle 10,5 to 50,35 of
        // the bitmap.
        clipRect.set(left, top, left + width, top + height);
        setScaleX(scale);
        setScaleY(scale);
    }

    /** Whether the view places itself (by its translation) rather than by its layout params. */
    public void setFreeLayoutEnabled(boolean enabled) {
        freeLayout = enabled;
    }

    public void setDropZoneColor(int color) {
        dropZoneColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(clipRect.width(), clipRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is drawn into a box of its own size at 0,0, so the picture is never stretched
        // here.
        canvas.drawBitmap(bitmap, clipRect, new Rect(0, 0, clipRect.width(), clipRect.height()), paint);
    }

    /** Puts the view so that its registration point is at x, y of the drag layer. */
    public void move(int x, int y) {
        // With registration 30,20, move(130,420) sets the translation to 100,400.
        setTranslationX(x - registrationX);
        setTranslationY(y - registrationY);
    }
}
