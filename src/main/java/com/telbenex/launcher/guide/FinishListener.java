/*
 * Clears active, hands over the held touch, then dismisses with false. onAnimationEnd also runs
 * after a cancel, so an animation cut short ends the same way as one played out.
 */
package com.telbenex.launcher.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The fast slip guide's animation is over, played out or cut short: the guide has been seen and
 * goes, and a touch held back meanwhile is given to the launcher.
 */
final class FinishListener extends AnimatorListenerAdapter {
    final FastSlipGuide guide;

    FinishListener(FastSlipGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        guide.active = false;
        guide.releaseTouch();
        guide.dismiss(false);
    }
}
