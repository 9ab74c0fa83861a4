package com.cmcm.gl.engine.util;

/**
 * Stand-in for the GL engine's alpha helper.
 */
public final class AlphaUtil {
    private AlphaUtil() {
    }

    /** Sets the alpha (the last component) of an RGBA colour template. */
    public static void applyAlpha(float[] template, float alpha) {
        template[template.length - 1] = alpha;
    }
}
