/*
 * Runs after the receiver handles a broadcast. Only for state types 3 and 4 does it log the type
 * through the receiver and send the matching connect or disconnect action, limited to this app's
 * package. Every other type leaves action null and does nothing.
 */
package com.pelvinex.screensaver.base;

import android.content.Context;
import android.content.Intent;

/**
 * Posted after each broadcast the receiver handled: a plug change (3 plugged, 4 unplugged) is
 * told to the cover; screen changes (1, 2) and ticks (-1) need nothing more.
 */
class StateRunnable implements Runnable {

    final BatteryChargeReceiver receiver;
    final Context context;
    final int stateType;

    StateRunnable(BatteryChargeReceiver receiver, Context context, int stateType) {
        this.receiver = receiver;
        this.context = context;
        this.stateType = stateType;
    }

    @Override
    public void run() {
        String action = null;
        if (stateType == 3) {
            action = "com.cmcm.screensaver.battery_connect";
        } else if (stateType == 4) {
            action = "com.cmcm.screensaver.battery_disconnect";
        }
        if (action != null) {
            receiver.log("state " + stateType);
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        }
    }
}
