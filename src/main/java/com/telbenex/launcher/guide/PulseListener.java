/*
 * onAnimationEnd also follows a cancel, so the flag keeps a cancelled pulse from hiding the guide.
 * The flag is never cleared, so one listener serves a single run.
 */
package com.telbenex.launcher.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the circle has pulsed its last without a touch, the guide goes and counts as seen.
 */
final class PulseListener extends AnimatorListenerAdapter {
    final FolderGuide guide;
    private boolean cancelled;

    PulseListener(FolderGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            guide.hideGuide(false);
        }
    }
}
