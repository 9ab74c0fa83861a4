/*
 * Builds the shared in-memory picture cache once; later init calls keep the first cache, so its
 * size is fixed at the first call.
 */
package com.cmcm.onews.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The news pictures kept in memory: an eighth of the memory the app may use.
 */
public class BitmapMemoryCache {
    private static LruCache<String, Bitmap> cache;

    public static synchronized void init(Context ctx) {
        if (cache == null) {
            // Both the limit and sizeOf are in bytes: with a 256 MB heap limit the cache holds up
            // to 32 MB of bitmap pixels.
            cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
    }
}
