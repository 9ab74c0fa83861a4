package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve: bounces in the first half and out in the second.
 */
public class EaseInOutBounceInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float t) {
        if (t < 0.5f) {
            return 0.5f * Interpolators.EASE_IN_BOUNCE.interpolate(t * 2f);
        }
        return 0.5f * Interpolators.EASE_OUT_BOUNCE.interpolate(t * 2f - 1f) + 0.5f;
    }
}
