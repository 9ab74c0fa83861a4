package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve: quadratic, accelerating then decelerating.
 */
public class EaseInOutInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float t) {
        t *= 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    }
}
