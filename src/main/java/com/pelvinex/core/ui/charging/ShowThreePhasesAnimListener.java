/*
 * Ends the upward move from BIG into MIDDLE. It reports completion first and then posts a popup
 * position update, which is posted only while the widget is attached to a window.
 */
package com.pelvinex.core.ui.charging;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ShowThreePhasesAnimListener extends AnimatorListenerAdapter {
    final ChargingWidgetNewCover widget;

    ShowThreePhasesAnimListener(ChargingWidgetNewCover widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        widget.notifyAnimationEnd();
        widget.postThreePhasesStart();
    }
}
