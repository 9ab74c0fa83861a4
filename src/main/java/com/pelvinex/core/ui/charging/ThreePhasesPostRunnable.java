/*
 * Runs on the widget's handler after a move into MIDDLE and asks the phases view, if present, to
 * reposition its popup.
 */
package com.pelvinex.core.ui.charging;

class ThreePhasesPostRunnable implements Runnable {

    final ChargingWidgetNewCover widget;

    ThreePhasesPostRunnable(ChargingWidgetNewCover widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (widget.threePhasesView != null) {
            widget.threePhasesView.updatePopupPosition();
        }
    }
}
