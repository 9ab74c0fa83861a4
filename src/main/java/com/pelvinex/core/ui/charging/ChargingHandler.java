/*
 * Bound to the main looper, so dismissPopup always runs on the UI thread whichever thread sent the
 * message; any code other than 1 is ignored.
 */
package com.pelvinex.core.ui.charging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 1, sent 5 s after a phase tip opened, closes the tip. */
class ChargingHandler extends Handler {

    final ChargingThreePhasesNewCover view;

    ChargingHandler(ChargingThreePhasesNewCover view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            view.dismissPopup();
        }
    }
}
