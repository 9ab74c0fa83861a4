package com.cmcm.gl.engine.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.data.TextureElement;

/**
 * Stand-in for the GL engine's texture loader: makes textures from drawables and uploads
 * bitmaps to them.
 */
public final class TextureLoader {
    private TextureLoader() {
    }

    public static void upload(Texture texture, Bitmap bitmap) {
        upload(texture, bitmap, false);
    }

    public static void upload(Texture texture, Bitmap bitmap, boolean recycle) {
        TextureUploader.upload(texture, bitmap, recycle);
    }

    public static void upload(TextureElement element, Bitmap bitmap, boolean recycle) {
        TextureUploader.upload(element, bitmap, recycle, false);
    }

    public static Texture fromResource(Context context, int resId) {
        return fromResource(context, resId, false);
    }

    /**
     * The texture of a drawable at the drawable's own pixel size (not scaled to the screen), which
     * ScreenConfig.toWorld turns into world units.
     */
    public static Texture fromResource(Context context, int resId, boolean mipmap) {
        Texture texture = new Texture(0, mipmap);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap != null) {
            upload(texture, bitmap, true);
        }
        return texture;
    }

    /** The texture of a drawable of the engine's context; name is the drawable's name. */
    public static Texture load(int resId, String name) {
        return fromResource(EngineHost.getContext(), resId);
    }
}
