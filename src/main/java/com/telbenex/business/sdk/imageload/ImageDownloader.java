/*
 * Initializes the shared Universal Image Loader once, on the application context, with an
 * unlimited disk cache in ImageCache's folder when that folder is known.
 */
package com.telbenex.business.sdk.imageload;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader that fetches the SDK's pictures (news, games) from their addresses,
 * keeping them in ImageCache's folder.
 */
public class ImageDownloader {
    public static synchronized void init(Context context) {
        // The isInited check, under the class lock, keeps a second call from setting the loader up
        // again.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context.getApplicationContext());
            // ImageCache.init must run first for the SDK's own folder; otherwise the loader's
            // default disk cache is used.
            if (ImageCache.getFolder() != null) {
                config.diskCache(new UnlimitedDiskCache(new java.io.File(ImageCache.getFolder())));
            }
            ImageLoader.getInstance().init(config.build());
        }
    }
}
