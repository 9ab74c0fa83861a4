package com.pelvinex.core.ui.charging;

import android.view.View;

import com.e.a.a_2;
import com.e.a.c_2;

/**
 * Runs after a transition set finishes. It applies the target state's layout, notifies the widget,
 * then calls f() on the animation.
 */
class StateTransitionListener extends c_2 {
    final ChargingWidgetNewCover widget;
    private ChargingWidgetState targetState;

    public StateTransitionListener(ChargingWidgetNewCover widget, ChargingWidgetState targetState) {
        this.widget = widget;
        this.targetState = targetState;
    }

    @Override
    public void b(a_2 animation) {
        super.b(animation);

        applyState(targetState);
        widget.notifyAnimationEnd();
        animation.f();
    }

    private void applyState(ChargingWidgetState state) {
        switch (state) {
            case SMALL:
                // SMALL only hides a view that is visible; MIDDLE and BIG rebuild the center view
                // through resetToTop and updateCenterView.
                if (widget.threePhasesView != null && widget.threePhasesView.getVisibility() == View.VISIBLE) {
                    widget.threePhasesView.setVisibility(View.INVISIBLE);
                }
                break;
            case MIDDLE:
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
