/*
 * Names animator settings: transform and alpha values, start delay, duration, interpolator and
 * hardware-layer use.
 */
package com.telbenex.launcher;

enum AnimatorProperty {
        TRANSLATION_X, TRANSLATION_Y,
        SCALE_X, SCALE_Y, SCALE_Z,
        ROTATION_Y,
        ALPHA,

        START_DELAY,

        DURATION,

        INTERPOLATOR,

        WITH_LAYER,;
    }
