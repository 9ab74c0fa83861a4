/*
 * init runs from the system display metrics when the class loads and can be called again to
 * replace every field. Y grows upward: canvasTop is +height/2. At density 2, toWorld(90) is 60 and
 * toXxhdpi(60) is 90.
 */
package com.cmcm.gl.engine.c3dengine.config;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for the GL engine's screen configuration. One world unit is one screen pixel, with
 * the origin at the centre of the screen; the canvas bounds are the screen's edges in world
 * units. Sizes designed for an xxhdpi (density 3) screen are scaled to this one. Taken from the
 * display when the class loads.
 */
public final class ScreenConfig {
    private static final float XXHDPI_DENSITY = 3f;

    public static int screenWidth;
    public static int screenHeight;
    public static float width;
    public static float height;
    public static float density;
    public static float canvasLeft;
    public static float canvasRight;
    public static float canvasTop;
    public static float canvasBottom;
    public static float canvasWidth;
    public static float canvasHeight;
    /** Clip space to screen units: half the screen's width and height. */
    public static float projectionScaleX;
    public static float projectionScaleY;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        init(metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    private ScreenConfig() {
    }

    public static void init(int screenWidth, int screenHeight, float density) {
        ScreenConfig.screenWidth = screenWidth;
        ScreenConfig.screenHeight = screenHeight;
        ScreenConfig.density = density;
        width = screenWidth;
        height = screenHeight;
        canvasWidth = width;
        canvasHeight = height;
        canvasLeft = -width / 2f;
        canvasRight = width / 2f;
        canvasTop = height / 2f;
        canvasBottom = -height / 2f;
        projectionScaleX = width / 2f;
        projectionScaleY = height / 2f;
    }

    public static float dpToPx(float dp) {
        return dp * density;
    }

    /** An xxhdpi design size in world units. */
    public static float toWorld(float xxhdpiPixels) {
        return xxhdpiPixels * density / XXHDPI_DENSITY;
    }

    /** An xxhdpi design size in screen pixels (the same as world units here). */
    public static float toPixels(float xxhdpiPixels) {
        return toWorld(xxhdpiPixels);
    }

    /** A size in world units as an xxhdpi design size. */
    public static float toXxhdpi(float worldUnits) {
        return worldUnits * XXHDPI_DENSITY / density;
    }
}
