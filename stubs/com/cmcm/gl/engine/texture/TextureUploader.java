package com.cmcm.gl.engine.texture;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.cmcm.gl.engine.data.TextureElement;

/**
 * Stand-in for the GL engine's texture uploader: hands a bitmap to a texture handle.
 */
public final class TextureUploader {
    private TextureUploader() {
    }

    public static void upload(Texture texture, Bitmap bitmap, boolean recycle) {
        upload(texture.element(), bitmap, recycle, false);
        texture.setWidth(bitmap.getWidth());
        texture.setHeight(bitmap.getHeight());
    }

    /** Uploads the bitmap, flipped left to right when mirrored, and recycles it if asked. */
    public static void upload(TextureElement element, Bitmap bitmap, boolean recycle, boolean mirrored) {
        Bitmap image = bitmap;
        if (mirrored) {
            Matrix flip = new Matrix();
            flip.setScale(-1f, 1f);
            image = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
        }
        element.upload(image);
        if (recycle) {
            bitmap.recycle();
        }
    }
}
