package com.pelvinex.core.ui.charging;

import com.e.a.a_2;
import com.e.a.c_2;

/**
 * Finishes animMiddleToBig. It only notifies the widget and adds no state change of its own.
 */
class ResetStateAnimListener extends c_2 {
    final ChargingWidgetNewCover widget;

    ResetStateAnimListener(ChargingWidgetNewCover widget) {
        this.widget = widget;
    }

    @Override
    public void b(a_2 animation) {
        super.b(animation);
        widget.notifyAnimationEnd();
    }
}
