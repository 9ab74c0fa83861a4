/*
 * Maps progress onto a back ease-out curve that overshoots 1 before settling, using
 * EasingConstants.BACK_OVERSHOOT.
 */
package com.cmcm.gl.engine.c3dengine.easing;

public class EaseOutBackInterpolator implements Interpolator2 {
    private float overshoot;

    public EaseOutBackInterpolator() {
        this.overshoot = EasingConstants.BACK_OVERSHOOT;
    }

    @Override
    public float interpolate(float input) {
        float t = input - 1.0f;
        // Input 1 gives t 0 and returns 1; input 0 gives t -1 and returns -1 + 1 = 0.
        return (t * (this.overshoot + 1.0f) + this.overshoot) * (t * t) + 1.0f;
    }
}
