/*
 * Turns each animated x into a move event for the workspace's guide touch handler. Each event uses
 * the highlight's centre y and the gesture's down time. The animator must yield Float values, or
 * the cast throws.
 */
package com.telbenex.launcher.guide;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

/**
 * Moves the guide's touch on the page indicator to each x of its slide, so the pages follow.
 */
class MiddleMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FastSlipGuide guide;
    final long downTime;

    MiddleMoveUpdateListener(FastSlipGuide guide, long downTime) {
        this.guide = guide;
        this.downTime = downTime;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (guide.launcher == null) {
            return;
        }
        MotionEvent move = MotionEvent.obtain(downTime, System.currentTimeMillis(), MotionEvent.ACTION_MOVE,
                (Float) animation.getAnimatedValue(), guide.highlightRect.centerY(), 0);
        guide.launcher.getWorkspace().onGuideTouchEvent(move);
        // The obtained event goes back to the pool right after dispatch, so the workspace must not
        // keep it.
        move.recycle();
    }
}
