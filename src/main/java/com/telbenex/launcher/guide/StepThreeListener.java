/*
 * Sets inputLocked as this step starts. While the lock holds, TouchListener ignores downs, until
 * StepFourListener's cancel or StepFiveListener's end clears it.
 */
package com.telbenex.launcher.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The hand starts its slide to the right: from now until its slide back ends, the pages move
 * with it and touches on the guide wait.
 */
final class StepThreeListener extends AnimatorListenerAdapter {
    final FastSlipGuide guide;

    StepThreeListener(FastSlipGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        guide.inputLocked = true;
    }
}
