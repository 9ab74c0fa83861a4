/*
 * Draws a clock hand as a textured rectangle with a Pivot whose offset is 45dp down from the item.
 * Each texture change moves the geometry up by half the texture's world height, so the hand grows
 * upward from its origin. loadTexture sizes the quad to the resource texture before applying it.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.TextureLoader;
import com.cmcm.gl.engine.data.TextureElement;

public class HandItem extends ShaderRectangle {

    private Pivot pivot;

    public HandItem() {
        super(1, 1);

        pivot = new Pivot(this);
        // The pivot offset is in pixels from dpToPx. The negative y places it 45dp below the item.
        pivot.setOffset(0, -ScreenConfig.dpToPx(45));
    }

    public Pivot getPivot() {
        return pivot;
    }

    @Override
    public void texture(TextureElement quad) {
        super.texture(quad);
        alignToTexture();
    }

    @Override
    public void texture(Texture tex) {
        super.texture(tex);
        alignToTexture();
    }

    /**
     * Public here, so callers can run it again. Each call moves all points up by another half of
     * the texture's world height, and nothing moves when no texture is set.
     */
    public void alignToTexture() {
        TextureElement quad = texture();
        if (quad != null) {
            float y = ScreenConfig.toWorld(quad.getHeight()) / 2;
            moveAllPoints(0, y, 0);
        }
    }

    public void loadTexture(int resId) {
        Texture tex = TextureLoader.fromResource(com.cmcm.gl.engine.c3dengine.core.EngineHost.getContext(), resId, true);
        // Resizing comes before texture() so that alignToTexture moves geometry that already has
        // the texture's size.
        resize(ScreenConfig.toWorld(tex.getWidth()), ScreenConfig.toWorld(tex.getHeight()));
        texture(tex);
    }
}
