/*
 * Sets the tick view's alpha from each animated float, so an animation from 0 to 1 fades the tick
 * from invisible to fully opaque.
 */
package com.pelvinex.core.util.notification;

import android.animation.ValueAnimator;

/** The tick fades in as the finger presses. */
class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final TickAnimator animator;

    SlideUpdateListener(TickAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animator.tickView.setAlpha((Float) animation.getAnimatedValue());
    }
}
