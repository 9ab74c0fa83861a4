/*
 * Opens the system's alarm list when the clock scene's time is tapped, starting it from the owner
 * view's context.
 */
package com.telbenex.launcher.customitem.alertclock;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.View;

/**
 * A click on the clock scene's time: opens the alarms of the clock app, when there is one.
 */
class TimeClickListener implements View.OnClickListener {
    final WeatherWidgetView owner;

    TimeClickListener(WeatherWidgetView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // NEW_TASK lets the start work from a context that is not an activity; with no app for
            // the alarms action, the exception is swallowed and the tap does nothing.
            owner.getContext().startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // no clock app
        }
    }
}
