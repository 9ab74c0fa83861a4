/*
 * Maps progress onto an elastic ease-out: a sine wave around 1 whose swing halves every 0.1 of
 * input, so the value rings past 1 and settles there.
 */
package com.cmcm.gl.engine.c3dengine.easing;

public class EaseOutElasticInterpolator implements Interpolator2 {
    @Override
    public float interpolate(float input) {
        float result = 0.0f;
        // Inputs of exactly 0 and 1 return 0 and 1 directly, pinning both ends of the curve.
        if (input != 0.0f) {
            float currentTime = input / 1.0f;
            if (currentTime == 1.0f) {
                result = 1.0f;
            } else {
                // an amplitude and period of 0 fall back to an amplitude of 1 and a period of 0.3
                float amplitude = 0.0f;
                float period = 0.0f;
                if (period == 0.0f) {
                    period = 0.3f;
                }
                float shift;
                if (amplitude != 0.0f && !(amplitude < 1.0f)) {
                    shift = period / 3.1415927f * 2.0f * (float) Math.asin(1.0f / amplitude);
                } else {
                    // With the period of 0.3 the shift is 0.075, so at input 0.075 the sine
                    // argument is 0 and the result is exactly 1.
                    shift = period / 4.0f;
                    amplitude = 1.0f;
                }
                double decay = amplitude * Math.pow(2.0, -10.0f * currentTime);
                result = (float) (Math.sin((currentTime - shift) * 3.141592653589793 * 2.0 / period) * decay + 1.0);
            }
        }
        return result;
    }
}
