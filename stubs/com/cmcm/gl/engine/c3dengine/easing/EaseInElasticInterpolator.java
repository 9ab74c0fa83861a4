package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve: the mirror of EaseOutElasticInterpolator, oscillating before it leaves the start.
 */
public class EaseInElasticInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float t) {
        return 1f - Interpolators.EASE_OUT_ELASTIC.interpolate(1f - t);
    }
}
