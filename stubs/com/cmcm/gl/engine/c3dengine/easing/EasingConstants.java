package com.cmcm.gl.engine.c3dengine.easing;

/**
 * Stand-in for the GL engine's easing constants.
 */
final class EasingConstants {
    /** The usual back-easing overshoot, about 10% past the end. */
    static final float BACK_OVERSHOOT = 1.70158f;

    private EasingConstants() {
    }
}
