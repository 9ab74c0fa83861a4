package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve: cubic, accelerating from zero.
 */
public class EaseInCubicInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float t) {
        return t * t * t;
    }
}
