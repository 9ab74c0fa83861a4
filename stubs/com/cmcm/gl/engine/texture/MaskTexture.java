package com.cmcm.gl.engine.texture;

import android.graphics.Bitmap;

import com.cmcm.gl.engine.data.TextureElement;

/**
 * Stand-in for the GL engine's mask texture: a texture over a bitmap that its owner keeps
 * drawing into; each load takes the bitmap's current pixels.
 */
public class MaskTexture {
    private final Bitmap bitmap;
    private final TextureElement element = new TextureElement(0);

    public MaskTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int load() {
        element.upload(bitmap);
        return element.getId();
    }

    public int getTextureId() {
        return element.getId();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
