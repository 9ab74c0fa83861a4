/*
 * At the start of each run of the tick animation, makes the target visible and resets the tick's
 * alpha and the switch's progress to 0. A repeated run therefore starts from the off state, even
 * after the end listener hid the target.
 */
package com.pelvinex.core.util.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Before the finger moves in, the guide shows it and puts the tick and the switch back to off. */
class StyleAdapter extends AnimatorListenerAdapter {

    final TickAnimator animator;

    StyleAdapter(TickAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.target.setVisibility(View.VISIBLE);
        animator.tickView.setAlpha(0f);
        animator.toggleView.setProgress(0f);
    }
}
