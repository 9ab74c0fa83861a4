/*
 * Clears inputLocked only on cancel, so a slide cut short does not leave TouchListener ignoring
 * downs. A normal end leaves the lock for the next step to clear.
 */
package com.telbenex.launcher.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The hand slides across to the left; cut short, the touches on the guide count again.
 */
final class StepFourListener extends AnimatorListenerAdapter {
    final FastSlipGuide guide;

    StepFourListener(FastSlipGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        guide.inputLocked = false;
    }
}
