/*
 * Lazily loaded texture holding the desktop frame drawable. load decodes the bitmap through the
 * engine context's resources and uploads it into the wrapped texture, which starts with id 0 until
 * that upload.
 */
package com.telbenex.launcher.effect.transition;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.LazyTexture;
import com.cmcm.gl.engine.texture.TextureUploader;
import com.cmcm.gl.engine.utils.BitmapUtils;
import com.launcher.Halloween.phone.os.R;

class FrameTexture extends LazyTexture {

    public FrameTexture() {
        super(0, new Texture(0, false));
    }

    @Override
    public void load() {
        // Upload the frame bitmap only once
        if (texture.getId() == 0) {
            Resources resources = EngineHost.getContext().getResources();
            Bitmap b = BitmapUtils.decodeResource(resources, R.drawable.desktop_frame);
            TextureUploader.upload(texture, b, true);
        }
    }
}
