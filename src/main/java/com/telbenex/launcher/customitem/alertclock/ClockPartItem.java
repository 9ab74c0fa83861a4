/*
 * Shows one clock part as a textured rectangle that can rotate around a Pivot. Setting a texture
 * moves the geometry up by half the texture's height in world units, so the part extends upward
 * from its origin. loadTexture is the usual entry point: it reads a resource, sizes the quad to
 * that texture and then applies it.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.TextureLoader;
import com.cmcm.gl.engine.data.TextureElement;

public class ClockPartItem extends ShaderRectangle {

    private Pivot pivot;

    public ClockPartItem() {
        super(1, 1);

        pivot = new Pivot(this);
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
     * Moves every point up by half the texture height after conversion with ScreenConfig.toWorld.
     * A 120-unit texture moves the points up by toWorld(120) / 2. Nothing moves when no texture is
     * set.
     */
    private void alignToTexture() {
        TextureElement quad = texture();
        if (quad != null) {
            float y = ScreenConfig.toWorld(quad.getHeight()) / 2;
            moveAllPoints(0, y, 0);
        }
    }

    public void loadTexture(int resId) {
        Texture tex = TextureLoader.fromResource(com.cmcm.gl.engine.c3dengine.core.EngineHost.getContext(), resId, true);
        // The quad is resized before texture() runs, so the upward shift in alignToTexture applies
        // to geometry that already has the texture's size.
        resize(ScreenConfig.toWorld(tex.getWidth()), ScreenConfig.toWorld(tex.getHeight()));
        texture(tex);
    }
}
