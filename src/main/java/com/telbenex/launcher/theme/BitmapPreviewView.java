/*
 * Draws one bitmap scaled to fit the view and centered on a black fill. setBitmap stores the
 * bitmap and invalidates the view, and onDraw rebuilds the matrix on each pass. With no bitmap
 * set, onDraw paints nothing itself.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

public class BitmapPreviewView extends View {

    private Matrix matrix;
    private Bitmap bitmap;
    private Paint paint;

    public BitmapPreviewView(Context context) {
        super(context);
        matrix = new Matrix();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawColor(0xff000000);
            // Reset on each pass so that scale and translation never build up from earlier draws.
            matrix.reset();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // The fit scale is the smaller of the two axis ratios. A 400x200 bitmap in a 200x200
            // view gives min(0.5, 1.0) = 0.5, so it is drawn at 200x100.
            float scale = Math.min((1f * getWidth()) / (1f * w), (1f * getHeight()) / (1f * h));
            canvas.save();
            matrix.postScale(scale, scale);
            // These offsets center the scaled bitmap; in that example left = 0 and top = (200 -
            // 100) / 2 = 50.
            float left = (getWidth() - scale * w) / 2f;
            float top = (getHeight() - scale * h) / 2f;
            matrix.postTranslate(left, top);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.restore();
        }
    }
}
