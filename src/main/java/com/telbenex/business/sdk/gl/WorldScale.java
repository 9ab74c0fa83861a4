/*
 * Converts between scene pixels and world meters by a factor of 32dp, read from ScreenConfig on
 * each call so it follows the current density.
 */
package com.telbenex.business.sdk.gl;

import com.cmcm.gl.engine.c3dengine.config.ScreenConfig;

import org.jbox2d.common.Vec2;

/**
 * The scale between the scene's pixels and the physics world's meters: 32dp a meter, so that a
 * rope's bodies are a fraction of a meter to a few meters, the sizes the physics works best at.
 */
public final class WorldScale {
    private WorldScale() {
    }

    public static float getPixelsPerMeter() {
        return ScreenConfig.dpToPx(32);
    }

    /** A point in meters, in the scene's pixels. */
    public static Vec2 toScreen(Vec2 world) {
        // Example: at 3 px per dp a meter is 96 px, so (0.5, -2) m becomes (48, -192) px; toWorld
        // divides by the same factor.
        return new Vec2(world.x * getPixelsPerMeter(), world.y * getPixelsPerMeter());
    }

    /** A point in the scene's pixels, in meters. */
    public static Vec2 toWorld(Vec2 screen) {
        return new Vec2(screen.x / getPixelsPerMeter(), screen.y / getPixelsPerMeter());
    }
}
