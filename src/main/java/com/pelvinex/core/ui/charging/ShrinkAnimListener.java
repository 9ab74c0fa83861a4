/*
 * Ends the animated move from BIG into SMALL. Whenever the set ends, it reports completion,
 * removes the set's listeners and clears isAnimating. It first snaps the views into the shrink
 * state only if the set was cancelled.
 */
package com.pelvinex.core.ui.charging;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ShrinkAnimListener extends AnimatorListenerAdapter {
    /**
     * Set in onAnimationCancel, which the animator calls before onAnimationEnd.
     */
    boolean cancelled;
    final ChargingWidgetNewCover widget;
    final float scale;
    final float offsetX;
    final float offsetY;

    ShrinkAnimListener(ChargingWidgetNewCover widget, float scale, float offsetX, float offsetY) {
        this.widget = widget;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A cancel started by cancelAnimator never reaches here, because that method removes the
        // listeners before cancelling.
        if (cancelled) {
            widget.applyShrinkTransform(scale, -offsetX, -offsetY);
        }
        widget.notifyAnimationEnd();
        animation.removeAllListeners();
        widget.isAnimating = false;
    }
}
