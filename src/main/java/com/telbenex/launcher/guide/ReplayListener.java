/*
 * At the start of each run, both circles go back to their untranslated x. The main circle is fully
 * shown and the flowing circle fully transparent, so a replay never begins where the last run
 * stopped.
 */
package com.telbenex.launcher.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Before the guide plays again, the circles are put back where and as they start.
 */
final class ReplayListener extends AnimatorListenerAdapter {
    final FastSlipGuide guide;

    ReplayListener(FastSlipGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        guide.circleView.setTranslationX(0f);
        guide.circleView.setAlpha(1f);
        guide.flowCircleView.setTranslationX(0f);
        guide.flowCircleView.setAlpha(0f);
    }
}
