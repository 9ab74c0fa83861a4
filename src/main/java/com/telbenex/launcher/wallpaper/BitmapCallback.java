package com.telbenex.launcher.wallpaper;

import android.graphics.Bitmap;

/**
 * Called on whatever thread runs the load task; bitmap may be null.
 */
public interface BitmapCallback {
    /**
     * After the bitmap loaded.
     * @param bitmap The new bitmap.
     */
    void onBitmapLoaded(Bitmap bitmap);
}
