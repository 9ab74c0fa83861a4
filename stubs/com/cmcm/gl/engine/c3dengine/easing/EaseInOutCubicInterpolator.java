package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve: cubic, accelerating then decelerating.
 */
public class EaseInOutCubicInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float t) {
        t *= 2f;
        if (t < 1f) {
            return 0.5f * t * t * t;
        }
        t -= 2f;
        return 0.5f * (t * t * t + 2f);
    }
}
