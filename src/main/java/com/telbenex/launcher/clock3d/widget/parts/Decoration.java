/*
 * Builds a 480-unit square textured with the theme's back decoration and sets it at z -20, behind
 * parts such as the alarm mark and weekday strip, which sit at z 80.
 */
package com.telbenex.launcher.clock3d.widget.parts;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;
import com.cmcm.gl.engine.c3dengine.primitives.ShaderRectangle;
import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;
import com.telbenex.launcher.clock3d.widget.ClockSkinUtils;

import com.launcher.Halloween.phone.os.R;

/**
 * The back page's ornament: a ring behind the dials, in the theme's art.
 */
public class Decoration extends ObjectContainer {

    public Decoration() {
        ShaderRectangle ring = new ShaderRectangle(ScreenConfig.toWorld(480), ScreenConfig.toWorld(480));
        ring.position().z = ScreenConfig.toWorld(-20);
        ring.texture(ClockSkinUtils.loadSkinTexture(R.drawable.clock_theme_back_decoration,
                "clock_theme_back_decoration"));
        addChild(ring);
    }
}
