/*
 * One static helper that builds and starts an alpha animation, then hands it back so the caller
 * can cancel it.
 */
package com.telbenex.launcher.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/** Small animations of the launcher's views. */
public class AnimatorUtils {

    /** Fades the view out and in, times times over; returns the running animator. */
    public static Animator blink(View view, int times) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f, 1f);
        animator.setDuration(600);
        // times 3 gives two repeats, so three 600 ms plays (1.8 s in all); times 0 or below still
        // plays once.
        animator.setRepeatCount(Math.max(0, times - 1));
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
        return animator;
    }
}
