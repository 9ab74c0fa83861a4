/*
 * The callback every cache load ends in, including loads that were joined.
 */
package com.telbenex.business.sdk.bitmapcache;

/**
 * Told on the main thread when a picture asked of ImageCacheManager has loaded: its shared bitmap,
 * or null when it could not be had.
 */
public interface ImageLoadListener {
    void imageLoaded(SharedBitmap sharedBitmap);
}
