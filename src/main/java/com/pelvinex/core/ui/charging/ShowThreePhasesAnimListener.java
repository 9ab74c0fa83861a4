package com.pelvinex.core.ui.charging;

import com.e.a.a_2;
import com.e.a.c_2;

/**
 * Finishes animBigToMiddle: it notifies the end first, then posts the popup position update.
 */
class ShowThreePhasesAnimListener extends c_2 {
    final ChargingWidgetNewCover widget;

    ShowThreePhasesAnimListener(ChargingWidgetNewCover widget) {
        this.widget = widget;
    }

    @Override
    public void b(a_2 animation) {
        super.b(animation);

        widget.notifyAnimationEnd();
        widget.postThreePhasesStart();
    }
}
