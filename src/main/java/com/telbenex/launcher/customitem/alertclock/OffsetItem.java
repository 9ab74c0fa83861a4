/*
 * Holds a textured rectangle and a Pivot. Its vertical offset is set only by the caller through
 * setOffsetY, not by texture changes. Applying a Texture resizes the quad to that texture's size,
 * using raw size for bitmaps and toWorld size otherwise.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.BitmapTexture;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.data.TextureElement;

public class OffsetItem extends ShaderRectangle {

    private final Pivot pivot;

    public OffsetItem() {
        super(1, 1);

        pivot = new Pivot(this);
    }

    public Pivot getPivot() {
        return pivot;
    }

    @Override
    public void texture(TextureElement quad) {
        super.texture(quad);
    }

    /**
     * Moves all points by y relative to where they are now, so two calls with 10 move the quad 20
     * in total.
     */
    public void setOffsetY(float y) {
        moveAllPoints(0, y, 0);
    }

    @Override
    public void texture(Texture tex) {
        super.texture(tex);

        if (tex instanceof BitmapTexture) {
            // The resize happens after super.texture, so the quad takes the new texture's
            // dimensions.
            resize(tex.getWidth(), tex.getHeight());
        } else {
            resize(ScreenConfig.toWorld(tex.getWidth()), ScreenConfig.toWorld(tex.getHeight()));
        }
    }
}
