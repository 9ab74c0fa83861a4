/*
 * Listens for screen broadcasts and drives the owning WeatherWidgetView. A screen-off event sets
 * the owner's dataReady flag and calls startAnimation. A screen-on event clears the flag.
 * User-present events are only logged.
 */
package com.telbenex.launcher.customitem.alertclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.gl.debug.GLLog;

class ScreenStateReceiver extends BroadcastReceiver {

    final WeatherWidgetView owner;

    ScreenStateReceiver(WeatherWidgetView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // This branch only logs. Only the screen-off and screen-on branches change the owner's
        // state.
        if (action.equals(Intent.ACTION_USER_PRESENT)) {
            GLLog.print("Intent.ACTION_USER_PRESENT");
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            GLLog.print("Intent.ACTION_SCREEN_OFF");
            // The flag is set before startAnimation, so the animation already sees dataReady as
            // true.
            owner.dataReady = true;
            owner.startAnimation();
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            owner.dataReady = false;
            GLLog.print("Intent.ACTION_SCREEN_ON");
        }
    }
}
