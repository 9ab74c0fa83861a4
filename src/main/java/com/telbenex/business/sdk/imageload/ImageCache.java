/*
 * Remembers the cache folder's path, set by init for ImageDownloader to use, and clears the image
 * loader's memory cache once the loader is set up.
 */
package com.telbenex.business.sdk.imageload;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The SDK's picture cache: memory, and a folder of its own under the app's cache.
 */
public class ImageCache {
    private static String folder;

    /** name is the cache folder's name. */
    public static void init(Context context, String name) {
        // Only the path is built; the folder itself is not made here.
        folder = new java.io.File(context.getCacheDir(), name).getPath();
    }

    public static String getFolder() {
        return folder;
    }

    public static void clear() {
        // The image loader throws when used before init, so clear does nothing until
        // ImageDownloader has set it up.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
