/*
 * Forwards each broadcast it gets to the looper's notifyTick, but only while the looper's state is
 * 1.
 */
package com.telbenex.launcher.customitem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the time broadcasts (minute tick, time, date and time zone set) into ticks of the
 * looper, while it runs (state 1).
 */
class TimeTickReceiver extends BroadcastReceiver {
    final CustomItemLooper looper;

    TimeTickReceiver(CustomItemLooper looper) {
        this.looper = looper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is read at delivery, and in any other state the broadcast is dropped.
        if (looper.state == 1) {
            looper.notifyTick();
        }
    }
}
