/*
 * When the slide ends, builds an up event at the stored x and the highlight's centre y, with the
 * same down time, and hands it to the workspace's guide touch handler.
 */
package com.telbenex.launcher.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;

/**
 * The guide's slide is over: it lets go of the page indicator where the slide began.
 */
final class MoveEndListener extends AnimatorListenerAdapter {
    final FastSlipGuide guide;
    final long downTime;
    final float x;

    MoveEndListener(FastSlipGuide guide, long downTime, float x) {
        this.guide = guide;
        this.downTime = downTime;
        this.x = x;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Without a launcher there is no workspace to release, and nothing is sent.
        if (guide.launcher == null) {
            return;
        }
        MotionEvent up = MotionEvent.obtain(downTime, System.currentTimeMillis(), MotionEvent.ACTION_UP, x,
                guide.highlightRect.centerY(), 0);
        guide.launcher.getWorkspace().onGuideTouchEvent(up);
        up.recycle();
    }
}
