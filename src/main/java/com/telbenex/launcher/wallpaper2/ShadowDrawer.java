/*
 * Draws a bitmap with a colored drop shadow and sets the result on a GLImageView. Each of the
 * three entry points gets a bitmap, from a resource or from the caller, and passes it to
 * drawShadowBitmap. Offset and radius default to 2 unless setShadowResourceExt supplies them.
 */
package com.telbenex.launcher.wallpaper2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.cmcm.gl.widget.GLImageView;

public class ShadowDrawer {

    public static void setShadowResource(GLImageView glImageView, int resid, int color){
        setShadowResourceExt(glImageView, resid, color, 2, 2);
    }

    public static void setShadowResourceExt(GLImageView glImageView, int resid, int color, int offset, int radius){
        Bitmap b = BitmapFactory.decodeResource(glImageView.getContext().getResources(), resid);
        drawShadowBitmap(glImageView, b, color, offset, radius);
    }

    public static void setShadowBitmap(GLImageView glImageView, Bitmap bitmap, int color){
        drawShadowBitmap(glImageView, bitmap, color, 2, 2);
    }

    public static void drawShadowBitmap(GLImageView glImageView,
                                         Bitmap b,
                                         int color,
                                         int offset,
                                         int radius){
        // The canvas grows by offset in each dimension, and both layers are drawn at offset/2. A
        // 48x48 bitmap with offset 2 becomes 50x50 drawn at (1,1); with offset 3, integer division
        // still draws it at 1.
        int offset2 = offset/2;
        Bitmap  alpha = b.extractAlpha();
        Bitmap shadowBitmap = Bitmap.createBitmap(b.getWidth() + offset,
                b.getHeight() + offset, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shadowBitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setShadowLayer(radius, 0, offset, color);
        canvas.drawBitmap(alpha, offset2, offset2, paint);
        canvas.drawBitmap(b, offset2, offset2, null);
        // The source and its alpha mask are both recycled, so a bitmap passed to setShadowBitmap
        // is unusable by the caller afterwards.
        b.recycle();
        alpha.recycle();
        glImageView.setImageBitmap(shadowBitmap);
    }
}
