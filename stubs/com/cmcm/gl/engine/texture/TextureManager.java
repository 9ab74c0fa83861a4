package com.cmcm.gl.engine.texture;

import android.graphics.Bitmap;

import com.cmcm.gl.engine.data.TextureElement;
import com.cmcm.gl.engine.types.TextureInfo;

/**
 * Stand-in for the GL engine's texture manager: uploads bitmaps to textures and releases them.
 */
public final class TextureManager {
    private static final TextureManager INSTANCE = new TextureManager();

    private TextureManager() {
    }

    public static TextureManager getInstance() {
        return INSTANCE;
    }

    public static void uploadBitmap(TextureElement element, Bitmap bitmap, boolean recycle) {
        TextureUploader.upload(element, bitmap, recycle, false);
    }

    public static void deleteTexture(TextureElement element) {
        element.delete();
    }

    public TextureInfo createTexture(Bitmap bitmap) {
        TextureInfo texture = new TextureInfo();
        texture.upload(bitmap);
        return texture;
    }

    public void upload(Texture texture, Bitmap bitmap) {
        TextureUploader.upload(texture, bitmap, false);
    }

    public void loadBitmap(Texture texture, Bitmap bitmap) {
        upload(texture, bitmap);
    }

    public void release(Texture texture) {
        texture.element().delete();
    }
}
