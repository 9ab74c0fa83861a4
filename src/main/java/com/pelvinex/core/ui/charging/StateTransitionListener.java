/*
 * Applies the final view state for a transition's target when its animator set ends. It then
 * reports completion to the widget and detaches every listener from the set.
 */
package com.pelvinex.core.ui.charging;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class StateTransitionListener extends AnimatorListenerAdapter {
    final ChargingWidgetNewCover widget;
    private ChargingWidgetState targetState;

    public StateTransitionListener(ChargingWidgetNewCover widget, ChargingWidgetState targetState) {
        this.widget = widget;
        this.targetState = targetState;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        applyState(targetState);
        widget.notifyAnimationEnd();
        animation.removeAllListeners();
    }

    private void applyState(ChargingWidgetState state) {
        switch (state) {
            case SMALL:
                // SMALL changes visibility only when the view is currently VISIBLE, and it leaves
                // alpha and translation alone.
                if (widget.threePhasesView != null && widget.threePhasesView.getVisibility() == View.VISIBLE) {
                    widget.threePhasesView.setVisibility(View.INVISIBLE);
                }
                break;
            case MIDDLE:
                // MIDDLE and BIG hand off to the widget, which re-derives visibility from the
                // charging state and sets translationY to -topMargin or 0.
                widget.resetToTop();
                break;
            case BIG:
                widget.updateCenterView();
                break;
            default:
                break;
        }
    }
}
