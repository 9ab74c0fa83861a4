package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve: bounces away from the start.
 */
public class EaseInBounceInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float t) {
        return 1f - Interpolators.EASE_OUT_BOUNCE.interpolate(1f - t);
    }
}
