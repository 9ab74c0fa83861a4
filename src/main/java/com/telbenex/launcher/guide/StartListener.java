/*
 * At the start, sets the guide's active flag, which FinishListener clears, and marks TouchState's
 * touch as active.
 */
package com.telbenex.launcher.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.prisanex.touch.TouchState;

/**
 * The fast slip guide has begun: its touches are the launcher's touch for now.
 */
final class StartListener extends AnimatorListenerAdapter {
    final FastSlipGuide guide;

    StartListener(FastSlipGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        guide.active = true;
        TouchState.setTouchActive(true);
    }
}
