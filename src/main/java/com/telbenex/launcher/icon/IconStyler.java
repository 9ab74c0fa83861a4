/*
 * Draws the source through a scaling bitmap shader into a new square bitmap of the device
 * profile's icon size. The source bitmap is left unchanged.
 */
package com.telbenex.launcher.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.telbenex.launcher.LauncherApplication;

/**
 * Restyles an icon bitmap. For IconStyle.Theme the icon is scaled to the launcher's icon size and
 * cut to the themed shape, a square with rounded corners (a fifth of the side).
 */
public final class IconStyler {

    private IconStyler() {
    }

    public static Bitmap apply(Bitmap bitmap, IconStyle style, Context context) {
        int size = LauncherApplication.getInstance().getDeviceProfile().iconSizePx;
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so a non-square source is stretched: at a 96 px icon
        // size, a 192 by 128 source scales by 0.5 and 0.75.
        matrix.setScale((float) size / bitmap.getWidth(), (float) size / bitmap.getHeight());
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        // At a 96 px icon size, the corner radius is 19.2 px.
        float radius = size / 5f;
        new Canvas(result).drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
        return result;
    }
}
