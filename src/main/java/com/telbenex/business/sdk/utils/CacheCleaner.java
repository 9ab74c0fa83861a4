/*
 * Static entry point that clears the shared image cache by delegating to ImageCache.clear.
 */
package com.telbenex.business.sdk.utils;

import com.telbenex.business.sdk.imageload.ImageCache;

/**
 * Frees what the SDK keeps in memory when it is destroyed: the image cache.
 */
public class CacheCleaner {
    public static void clear() {
        ImageCache.clear();
    }
}
