package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve: no easing.
 */
public class LinearInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float t) {
        return t;
    }
}
