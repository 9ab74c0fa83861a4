package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing curve type: maps progress in [0, 1] to an eased value.
 */
public interface Interpolator2 {
    float interpolate(float input);
}
