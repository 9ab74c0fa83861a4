package com.cmcm.gl.engine.c3dengine.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the GL engine's bitmap loader: decodes drawables, or only their bounds.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap decode(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap load(Context context, int resId) {
        return decode(context, resId);
    }

    /** The drawable's size in outWidth and outHeight, without decoding its pixels. */
    public static BitmapFactory.Options decodeBounds(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        return options;
    }
}
