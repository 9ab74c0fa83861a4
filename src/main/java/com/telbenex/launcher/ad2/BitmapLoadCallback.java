/*
 * Single-method callback that receives an ad's fetched image bitmap.
 */
package com.telbenex.launcher.ad2;

import android.graphics.Bitmap;

/**
 * Told of an ad image NativeAdLoader.loadImage fetched.
 */
public interface BitmapLoadCallback {
    void onLoaded(Bitmap bitmap);
}
