/*
 * Drives the three-phases view of a ChargingWidgetNewCover on each frame of a fade animation. The
 * visible flag is fixed when the listener is built and decides the branch for every frame.
 */
package com.pelvinex.core.ui.charging;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class CenterAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChargingWidgetNewCover widget;
    final boolean visible;

    CenterAlphaUpdateListener(ChargingWidgetNewCover widget, boolean visible) {
        this.widget = widget;
        this.visible = visible;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animValue = (Float) animation.getAnimatedValue();
        if (widget.threePhasesView != null) {
            // When visible, alpha follows the animated value, e.g. 0.5 halfway through a 0-to-1
            // run. Otherwise every frame forces the view invisible at alpha 0.
            if (visible) {
                widget.threePhasesView.setVisibility(View.VISIBLE);
                ViewHelper.setAlpha(widget.threePhasesView, animValue);
            } else {
                widget.threePhasesView.setVisibility(View.INVISIBLE);
                ViewHelper.setAlpha(widget.threePhasesView, 0);
            }
        }
    }
}
