/*
 * Adapts the bitmap cache's ImageLoadListener to BitmapLoadCallback, passing on only a real
 * bitmap.
 */
package com.telbenex.launcher.ad2;

import com.telbenex.business.sdk.bitmapcache.ImageLoadListener;
import com.telbenex.business.sdk.bitmapcache.SharedBitmap;

/**
 * Hands a bitmap the cache loaded to a BitmapLoadCallback; a failed load or no callback tells
 * nothing.
 */
class BitmapCallbackAdapter implements ImageLoadListener {
    private final BitmapLoadCallback callback;

    BitmapCallbackAdapter(BitmapLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void imageLoaded(SharedBitmap sharedBitmap) {
        // A missing callback, shared bitmap or bitmap all end silently, so the callback only ever
        // receives a non-null Bitmap.
        if (callback != null && sharedBitmap != null && sharedBitmap.getBitmap() != null) {
            callback.onLoaded(sharedBitmap.getBitmap());
        }
    }
}
