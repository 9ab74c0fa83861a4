/*
 * Calls simulateTouch when the step ends. onAnimationEnd also follows a cancel, so the press
 * happens even when the step is cut short.
 */
package com.telbenex.launcher.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The circle has come up under the hand: the guide presses the page indicator there.
 */
final class StepTwoListener extends AnimatorListenerAdapter {
    final FastSlipGuide guide;

    StepTwoListener(FastSlipGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        guide.simulateTouch();
    }
}
