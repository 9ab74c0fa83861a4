/*
 * Cancels the system notification for one reminder id and reports it to WeatherReminderManager as
 * shown. The context is held only through a SoftReference, so once that context has been collected
 * a run does nothing.
 */
package com.telbenex.launcher.weather;

import android.app.NotificationManager;
import android.content.Context;

import java.lang.ref.SoftReference;

class ReminderDismissTask implements Runnable {

    final WeatherReminderManager owner;

    SoftReference contextRef;

    private int reminderId;

    public ReminderDismissTask(WeatherReminderManager owner, Context c) {
        this.owner = owner;
        this.contextRef = new SoftReference<Context>(c);
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    @Override
    public void run() {
        Context context = (Context) contextRef.get();
        // Skipping when the manager is no longer showing keeps a late run from reporting a
        // reminder whose view is already gone.
        if (context != null && owner.isShowing()) {
            ((NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(reminderId);
            WeatherReminderManager.getInstance().onReminderResult(context,
                    reminderId, true);
        }
    }
}
