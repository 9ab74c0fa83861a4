package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve: quadratic, accelerating from zero.
 */
public class EaseInInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float t) {
        return t * t;
    }
}
