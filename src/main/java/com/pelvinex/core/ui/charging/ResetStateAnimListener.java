/*
 * Finishes the downward move from MIDDLE to BIG by reporting completion to the widget. It changes
 * no view state, so the visibility set before the move stays.
 */
package com.pelvinex.core.ui.charging;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ResetStateAnimListener extends AnimatorListenerAdapter {
    final ChargingWidgetNewCover widget;

    ResetStateAnimListener(ChargingWidgetNewCover widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        widget.notifyAnimationEnd();
    }
}
