package com.cmcm.gl.engine.color;

import android.opengl.GLES20;

/**
 * Stand-in for the GL engine's colour helper: clears the frame to a colour given on a scale.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    /** Clears the colour buffer to rgb, whose components run from 0 to scale. */
    public static void apply(float[] rgb, float scale) {
        GLES20.glClearColor(rgb[0] / scale, rgb[1] / scale, rgb[2] / scale, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
