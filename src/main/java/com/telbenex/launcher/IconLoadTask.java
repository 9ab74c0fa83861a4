/*
 * Texture source that draws its ShortcutItem into a bitmap through IconRenderer and uploads it.
 * setItem must come before load(). The first load creates the texture; later loads render again
 * only after markDirty(), and they then clear the flag.
 */
package com.telbenex.launcher;

import android.graphics.Bitmap;

import com.cmcm.gl.engine.common.TextureConfig;
import com.cmcm.gl.engine.texture.TextureLoader;
import com.cmcm.gl.engine.texture.TextureSource;

public class IconLoadTask extends TextureSource {
    private ShortcutItem item;
    private boolean dirty = false;

    public IconLoadTask() {
        super(3, new TextureConfig(0, true));
    }

    public void setItem(ShortcutItem paramShortcutItem) {
        this.item = paramShortcutItem;
    }

    public void markDirty() {
        this.dirty = true;
    }

    @Override
    public boolean isLoaded() {
        // A texture id of 0 means nothing has been uploaded yet.
        return texture.getId() != 0;
    }

    @Override
    public void load() {
        if (texture.getId() == 0) {
            Bitmap localBitmap2 = IconRenderer.render(this.item);
            setBitmap(localBitmap2);
            TextureLoader.upload(texture, localBitmap2, false);
        } else if (this.dirty) {
            Bitmap localBitmap1 = IconRenderer.render(this.item);
            TextureLoader.upload(texture, localBitmap1, false);
            this.dirty = false;
        }
    }
}
