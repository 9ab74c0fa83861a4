/*
 * Maps a progress of 0 to 1 onto a back ease-in-out curve that dips below 0 early, overshoots past
 * 1 late and passes 0.5 at the midpoint.
 */
package com.cmcm.gl.engine.c3dengine.easing;

public class EaseInOutBackInterpolator implements Interpolator2 {
    private float overshoot;
    private float overshootScaled;

    public EaseInOutBackInterpolator() {
        this.overshoot = EasingConstants.BACK_OVERSHOOT;
        this.overshootScaled = EasingConstants.BACK_OVERSHOOT * 1.525f;
    }

    @Override
    public float interpolate(float input) {
        float t = 2.0f * input;
        // Input is doubled so each half runs its own curve; input 0.5 gives t 1, the second
        // branch: 0.5 * (-1 + 2) = 0.5.
        double s = t < 1.0f ? (double) ((this.overshootScaled + 1.0f) * t - this.overshootScaled) * (t * 0.5 * t) : 0.5 * ((double) ((((t - 2.0f) * (this.overshootScaled + 1.0f) + this.overshootScaled) * ((t - 2.0f) * (t - 2.0f))) + 2.0f));
        return (float) s;
    }
}
