package com.pelvinex.core.util.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Once the guide's step ended, the guide plays again unless it was cancelled. */
class FadeListener extends AnimatorListenerAdapter {

    final TickAnimator animator;

    FadeListener(TickAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!animator.cancelled) {
            animator.start();
        }
    }
}
