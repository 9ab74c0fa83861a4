package com.cmcm.gl.engine.c3dengine.coords;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;

/**
 * Stand-in for the GL engine's coordinate mapper: a screen point (pixels from the top left) in
 * scene units (from the centre, y up).
 */
public final class CoordinateMapper {
    private CoordinateMapper() {
    }

    public static float[] toScene(float x, float y) {
        return new float[] {x - ScreenConfig.screenWidth / 2f, ScreenConfig.screenHeight / 2f - y};
    }
}
