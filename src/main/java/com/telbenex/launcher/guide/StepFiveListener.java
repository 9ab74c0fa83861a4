/*
 * Clears inputLocked, which StepThreeListener set, when this step ends. Since onAnimationEnd also
 * follows a cancel, a step cut short unlocks too.
 */
package com.telbenex.launcher.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The hand is back in the middle: the pages have stopped with it and touches count again.
 */
final class StepFiveListener extends AnimatorListenerAdapter {
    final FastSlipGuide guide;

    StepFiveListener(FastSlipGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        guide.inputLocked = false;
    }
}
