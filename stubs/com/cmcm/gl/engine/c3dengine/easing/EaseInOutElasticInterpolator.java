package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve: elastic in the first half, elastic out in the second.
 */
public class EaseInOutElasticInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float t) {
        if (t < 0.5f) {
            return 0.5f * Interpolators.EASE_IN_ELASTIC.interpolate(t * 2f);
        }
        return 0.5f * Interpolators.EASE_OUT_ELASTIC.interpolate(t * 2f - 1f) + 0.5f;
    }
}
