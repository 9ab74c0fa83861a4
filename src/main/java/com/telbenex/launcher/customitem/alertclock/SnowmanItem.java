/*
 * Loads the snowman resource texture, sizes the quad to its world size and moves it up by half its
 * height, so the snowman rests on its origin.
 */
package com.telbenex.launcher.customitem.alertclock;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.texture.Texture;
import com.cmcm.gl.engine.texture.TextureLoader;
import com.launcher.Halloween.phone.os.R;

public class SnowmanItem extends ShaderRectangle {

    public SnowmanItem() {
        super(1, 1);

        Texture quad = TextureLoader.fromResource(com.cmcm.gl.engine.c3dengine.core.EngineHost.getContext(), R.drawable.alert_clock_widget_snow_man,
                true);
        resize(ScreenConfig.toWorld(quad.getWidth()), ScreenConfig.toWorld(quad.getHeight()));
        texture(quad);
        // Runs after resize, so height() is the texture's world height.
        moveAllPoints(0, height() / 2, 0);
    }
}
