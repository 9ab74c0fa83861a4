/*
 * Hides the TickAnimator's target view when the animation ends, unless the animator's cancelled
 * flag is set; in that case the view's visibility is left untouched.
 */
package com.pelvinex.core.util.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Once the finger has switched the entry on, it leaves; the result stays shown. */
class FadeListener extends AnimatorListenerAdapter {

    final TickAnimator animator;

    FadeListener(TickAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!animator.cancelled) {
            animator.target.setVisibility(View.INVISIBLE);
        }
    }
}
