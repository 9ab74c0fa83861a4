package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve: backs up a little before moving to the end.
 */
public class EaseInBackInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float t) {
        float s = EasingConstants.BACK_OVERSHOOT;
        return t * t * ((s + 1f) * t - s);
    }
}
