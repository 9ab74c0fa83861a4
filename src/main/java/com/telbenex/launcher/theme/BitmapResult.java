/*
 * An immutable pair of the requested key and the loaded bitmap, so a receiver can match the bitmap
 * to what asked for it.
 */
package com.telbenex.launcher.theme;

import android.graphics.Bitmap;

/**
 * A bitmap loaded for a theme's icon or preview, with the key it was asked by.
 */
public class BitmapResult {
    public final String key;
    public final Bitmap bitmap;

    public BitmapResult(String key, Bitmap bitmap) {
        this.key = key;
        this.bitmap = bitmap;
    }
}
