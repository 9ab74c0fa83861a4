/*
 * Static helpers that wrap icon bitmaps in drawables sized to the launcher's icon size, and that
 * draw a drawable back into a bitmap.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Icon bitmaps and drawables at the launcher's icon size.
 */
public final class BitmapUtils {
    /** The icon size in pixels that the last icon drawable was given. */
    public static int iconWidth = -1;

    private BitmapUtils() {
    }

    /**
     * The size is tried in order: IconSizeManager's value, then the device profile's iconSizePx,
     * then the bitmap's own width; e.g. a manager size of 0 and a profile size of 143 give 143.
     */
    private static int iconSize(Bitmap fallback) {
        int size = IconSizeManager.getInstance().getIconSize();
        if (size <= 0) {
            size = LauncherApplication.getInstance().getDeviceProfile().iconSizePx;
        }
        return size > 0 ? size : fallback.getWidth();
    }

    /** An icon drawable of the bitmap, its bounds the icon size; null for no bitmap. */
    public static Drawable createIconDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Drawable d = new BitmapIconDrawable(bitmap);
        // Square bounds: a 96-pixel bitmap with an icon size of 143 is drawn scaled to 143 by 143.
        iconWidth = iconSize(bitmap);
        d.setBounds(0, 0, iconWidth, iconWidth);
        return d;
    }

    /**
     * The same as createIconDrawable, including its null result and its update of iconWidth.
     */
    public static Drawable toDrawable(Bitmap bitmap) {
        return createIconDrawable(bitmap);
    }

    /**
     * The drawable drawn into a bitmap of its intrinsic size (the icon size when it has none);
     * a bitmap drawable gives its own bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Context context) {
        // The drawable's own bitmap is returned rather than a copy, so recycling the result also
        // breaks the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, such as a ColorDrawable (which reports -1), are drawn
        // at the profile's icon size instead.
        if (w <= 0 || h <= 0) {
            w = h = LauncherApplication.getInstance().getDeviceProfile().iconSizePx;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Drawing changes the drawable's bounds as a side effect, and they are not restored
        // afterwards.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
