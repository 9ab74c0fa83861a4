package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve: quadratic, decelerating to the end.
 */
public class EaseOutInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float t) {
        return -t * (t - 2f);
    }
}
