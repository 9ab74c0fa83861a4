package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve: cubic, decelerating to the end.
 */
public class EaseOutCubicInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float t) {
        t -= 1f;
        return t * t * t + 1f;
    }
}
