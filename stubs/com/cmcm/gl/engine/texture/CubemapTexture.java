package com.cmcm.gl.engine.texture;

import android.graphics.Bitmap;

import com.cmcm.gl.engine.data.TextureElement;

/**
 * Stand-in for the GL engine's cube map texture: its image comes from a provider, asked when the
 * texture first loads.
 */
public class CubemapTexture {
    private final BitmapProvider provider;
    private final TextureElement element = new TextureElement(0);

    public CubemapTexture(BitmapProvider provider) {
        this.provider = provider;
    }

    /** Uploads the provider's image the first time; gives the texture id. */
    public int load() {
        if (!element.isUploaded()) {
            Bitmap bitmap = provider.getBitmap();
            if (bitmap != null) {
                element.upload(bitmap);
            }
        }
        return element.getId();
    }

    public TextureElement element() {
        return element;
    }
}
