/*
 * A cosine ease from 0 to 1: input 0 gives 0, 0.25 gives about 0.15, 0.5 gives 0.5 and 1 gives 1.
 */
package com.telbenex.launcher.view;

/**
 * The particle field's easing: slow out of the start, fast in the middle, slow into the end.
 */
class SplashInterpolator {
    final ParticleField field;

    SplashInterpolator(ParticleField field) {
        this.field = field;
    }

    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
    }
}
