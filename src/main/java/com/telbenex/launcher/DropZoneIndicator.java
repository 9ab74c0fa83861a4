/*
 * Draws a pulsing ring behind a drag view while the drag is held over a drop zone: blue for the
 * home zone, red for the delete zone. Both rings are painted once into offscreen bitmaps when the
 * view is built. setZone picks which ring is shown, and onDraw scales and fades it from the
 * owner's dropZoneProgress. recycle frees both bitmaps, after which onDraw draws nothing.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cmcm.gl.view.GLView;
import com.telbenex.business.sdk.utils.ScreenMetrics;

class DropZoneIndicator extends GLView {
    final DragView owner;
    private Paint paint = new Paint();
    private int strokeWidth;
    private Bitmap homeBitmap;
    private Bitmap deleteBitmap;
    private Bitmap currentBitmap;
    private Rect srcRect;
    private Rect dstRect;
    private int size;

    public DropZoneIndicator(DragView dragView, Context context) {
        super(context, null);
        owner = dragView;
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // The stroke is 15 dp and the bitmap 180 dp, so at density 2 the ring is drawn into a 360
        // px square with a 30 px stroke.
        strokeWidth = (int) (15 * getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(strokeWidth);

        size = (int) (getResources().getDisplayMetrics().density * 180);
        // If the resources report a zero density, the size is worked out again from ScreenMetrics
        // so the bitmaps never have a zero size.
        if (size <= 0) {
            size = (int) (180 * ScreenMetrics.getDensity());
        }

        srcRect = new Rect(0, 0, size, size);
        dstRect = new Rect(0, 0, size, size);

        homeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final int blue = 0xFF2FB0FF;
        paint.setColor(blue);
        Canvas canvas = new Canvas(homeBitmap);
        // The radius is (size - stroke) / 2, so the stroke's outer edge lands on the bitmap edge:
        // with 360 and 30, the radius is 165 and 165 + 15 = 180.
        canvas.drawCircle(size / 2, size / 2, (size - strokeWidth) / 2, paint);

        deleteBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final int red = 0xFFFF2F2F;
        paint.setColor(red);
        canvas = new Canvas(deleteBitmap);
        canvas.drawCircle(size / 2, size / 2, (size - strokeWidth) / 2, paint);

        // The owner is told the delete colour up front.
        dragView.setDropZoneColor(red);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (owner.dropZoneProgress <= 0 || currentBitmap == null) {
            return;
        }
        // The ring grows from 70% to full size as progress rises. At 0.5 and size 360 it is 306 px
        // wide, inset 27 px, and drawn at alpha 102, with 0.8 as the opacity ceiling.
        float scale = 0.7f + 0.3f * owner.dropZoneProgress;
        dstRect.set((int) (size - size * scale) / 2,
                (int) (size - size * scale) / 2,
                (int) ((size - size * scale) / 2 + size * scale),
                (int) ((size - size * scale) / 2 + size * scale));
        paint.setAlpha((int) (owner.dropZoneProgress * 255 * 0.8f));
        canvas.drawBitmap(currentBitmap, srcRect, dstRect, paint);
    }

    /**
     * A null zone leaves the current ring in place.
     */
    public void setZone(ZoneType dropZone) {
        if (dropZone == ZoneType.HomeZone) {
            currentBitmap = homeBitmap;
        } else if (dropZone == ZoneType.DeleteZone) {
            currentBitmap = deleteBitmap;
        }
    }

    /**
     * currentBitmap is cleared as well, so onDraw stops rather than touching a recycled bitmap.
     */
    public void recycle() {
        if (homeBitmap != null) {
            homeBitmap.recycle();
            homeBitmap = null;
        }
        if (deleteBitmap != null) {
            deleteBitmap.recycle();
            deleteBitmap = null;
        }
        currentBitmap = null;
    }
}
