/*
 * Creates the picture folder under the app's cache directory and remembers it; a later init with
 * another name replaces the remembered folder.
 */
package com.cmcm.onews.bitmapcache;

import android.content.Context;

import java.io.File;

/**
 * The news pictures kept on disk, in a folder of the app's cache.
 */
public class BitmapDiskCache {
    private static File dir;

    public static synchronized void init(Context ctx, String name) {
        dir = new File(ctx.getCacheDir(), name);
        dir.mkdirs();
    }
}
