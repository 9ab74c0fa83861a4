/*
 * Shows a weather image on a rectangle with a Pivot. Each texture change moves the quad up by half
 * its current height and places the pivot 126dp to the side and near the image's lower edge.
 * loadTexture sizes the quad to the resource texture before applying it, so that height() matches
 * the image.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.TextureLoader;
import com.cmcm.gl.engine.data.TextureElement;

public class WeatherItem extends ShaderRectangle {

    private final Pivot pivot;

    public WeatherItem() {
        super(1, 1);
        pivot = new Pivot(this);
    }

    @Override
    public void texture(TextureElement quad) {
        super.texture(quad);
        layoutPivot();
    }

    @Override
    public void texture(Texture tex) {
        super.texture(tex);
        layoutPivot();
    }

    /**
     * Moves points relative to where they are, so each call raises the quad by another half of its
     * height. With a height of 100, it moves up 50 and the pivot y becomes -50 + dpToPx(24).
     */
    public void layoutPivot() {
        float y = height() / 2;
        moveAllPoints(0, y, 0);

        pivot.setOffset(ScreenConfig.dpToPx(126), -y + ScreenConfig.dpToPx(24));
    }

    public void loadTexture(int resId) {
        Texture tex = TextureLoader.fromResource(com.cmcm.gl.engine.c3dengine.core.EngineHost.getContext(), resId, true);
        // Without this resize, height() in layoutPivot would still be the initial 1 instead of the
        // texture's height.
        resize(ScreenConfig.toWorld(tex.getWidth()), ScreenConfig.toWorld(tex.getHeight()));
        texture(tex);
    }
}
