/*
 * Holds one shared instance of each easing curve as constants, so tweens pick a curve by reference
 * instead of building their own.
 */
package com.cmcm.gl.engine.c3dengine.easing;

public class Interpolators {
    /**
     * Each constant is built once when the class loads; the curve classes shown keep only fields
     * set in their constructors, so one instance can serve many tweens at once. DEFAULT and
     * standard below are the same objects as EASE_OUT and EASE_IN_OUT and must stay declared after
     * them, since static fields initialize in order.
     */
    public static final Interpolator2 LINEAR = new LinearInterpolator();
    public static final Interpolator2 EASE_IN = new EaseInInterpolator();
    public static final Interpolator2 EASE_OUT = new EaseOutInterpolator();
    public static final Interpolator2 EASE_IN_OUT = new EaseInOutInterpolator();
    public static final Interpolator2 EASE_IN_BACK = new EaseInBackInterpolator();
    public static final Interpolator2 EASE_OUT_BACK = new EaseOutBackInterpolator();
    public static final Interpolator2 EASE_IN_OUT_BACK = new EaseInOutBackInterpolator();
    public static final Interpolator2 EASE_OUT_ELASTIC = new EaseOutElasticInterpolator();
    public static final Interpolator2 EASE_IN_ELASTIC = new EaseInElasticInterpolator();
    public static final Interpolator2 EASE_IN_OUT_ELASTIC = new EaseInOutElasticInterpolator();
    public static final Interpolator2 EASE_IN_BOUNCE = new EaseInBounceInterpolator();
    public static final Interpolator2 EASE_OUT_BOUNCE = new EaseOutBounceInterpolator();
    public static final Interpolator2 EASE_IN_OUT_BOUNCE = new EaseInOutBounceInterpolator();
    public static final Interpolator2 EASE_IN_CUBIC = new EaseInCubicInterpolator();
    public static final Interpolator2 EASE_OUT_CUBIC = new EaseOutCubicInterpolator();
    public static final Interpolator2 EASE_IN_OUT_CUBIC = new EaseInOutCubicInterpolator();
    /** The curve a tween takes unless it is given another: slows into its end. */
    public static final Interpolator2 DEFAULT = EASE_OUT;
    /** Starts and ends slowly, for flips and fades. */
    public static final Interpolator2 standard = EASE_IN_OUT;
}
