/*
 * Feeds each animated float into the TickAnimator's toggle view as its progress, so the drawn
 * switch follows the animation frame by frame.
 */
package com.pelvinex.core.util.notification;

import android.animation.ValueAnimator;

/** The switch turns on as the finger presses. */
class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final TickAnimator animator;

    FadeUpdateListener(TickAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animator.toggleView.setProgress((Float) animation.getAnimatedValue());
    }
}
