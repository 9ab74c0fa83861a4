package com.pelvinex.core.ui.charging;

import android.view.View;

import com.e.a.x;
import com.e.a.z;
import com.e.c.a_2;

/**
 * Drives threePhasesView on each update. visible is fixed at construction; when false, the view
 * stays invisible at 0 whatever the value.
 */
class CenterAlphaUpdateListener implements z {
    final ChargingWidgetNewCover widget;
    final boolean visible;

    CenterAlphaUpdateListener(ChargingWidgetNewCover widget, boolean visible) {
        this.widget = widget;
        this.visible = visible;
    }

    @Override
    public void a(x animation) {
        // The value must be a Float, or the cast throws.
        float animValue = (Float) animation.l();
        if (widget.threePhasesView != null) {
            if (visible) {
                widget.threePhasesView.setVisibility(View.VISIBLE);
                a_2.a(widget.threePhasesView, animValue);
            } else {
                widget.threePhasesView.setVisibility(View.INVISIBLE);
                a_2.a(widget.threePhasesView, 0);
            }
        }
    }
}
