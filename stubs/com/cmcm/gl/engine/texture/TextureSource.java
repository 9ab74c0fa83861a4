package com.cmcm.gl.engine.texture;

import android.graphics.Bitmap;

import com.cmcm.gl.engine.common.TextureConfig;
import com.cmcm.gl.engine.data.TextureElement;

/**
 * Stand-in for the GL engine's texture source: a texture handle that a subclass loads from its
 * own image, and the bitmap it last made.
 */
public abstract class TextureSource {
    protected final int kind;
    protected final TextureElement texture;
    private Bitmap bitmap;

    public TextureSource(int kind, TextureConfig config) {
        this.kind = kind;
        texture = new TextureElement(config.id, config.mipmap);
    }

    public abstract boolean isLoaded();

    public abstract void load();

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The texture handle a node draws. */
    public TextureElement getTexture() {
        return texture;
    }
}
