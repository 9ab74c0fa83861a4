/*
 * Hides the TickAnimator's target view when the animation ends. The cancelled flag is checked
 * because Animator.cancel also fires onAnimationEnd.
 */
package com.pelvinex.core.util.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Once the finger has switched the entry on, it leaves; the result stays shown. */
class SlideListener extends AnimatorListenerAdapter {

    final TickAnimator animator;

    SlideListener(TickAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!animator.cancelled) {
            animator.target.setVisibility(View.INVISIBLE);
        }
    }
}
