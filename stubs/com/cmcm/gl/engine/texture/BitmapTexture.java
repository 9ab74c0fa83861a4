package com.cmcm.gl.engine.texture;

import android.graphics.Bitmap;

/**
 * Stand-in for the GL engine's bitmap texture: a texture of one bitmap, uploaded when it loads.
 */
public class BitmapTexture extends Texture {
    private final Bitmap bitmap;

    public BitmapTexture(Bitmap bitmap) {
        super(0, false);
        this.bitmap = bitmap;
        setWidth(bitmap.getWidth());
        setHeight(bitmap.getHeight());
    }

    @Override
    public void load() {
        if (!glTexture.isUploaded() && !bitmap.isRecycled()) {
            glTexture.upload(bitmap);
        }
    }
}
