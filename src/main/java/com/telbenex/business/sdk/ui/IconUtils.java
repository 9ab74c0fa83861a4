/*
 * Turns an icon object into a Drawable: drawables pass through, bitmaps are wrapped using the
 * system resources, and null or any other type gives null.
 */
package com.telbenex.business.sdk.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * An app's icon as the search shows it: a drawable as it is, a bitmap wrapped.
 */
public class IconUtils {
    public static Drawable getDrawable(Object icon) {
        if (icon instanceof Drawable) {
            return (Drawable) icon;
        }
        if (icon instanceof Bitmap) {
            return new BitmapDrawable(Resources.getSystem(), (Bitmap) icon);
        }
        return null;
    }
}
