/*
 * Sends three reminder actions either to the reminder manager or to its WeatherUpgradeView; any
 * other action is ignored.
 */
package com.telbenex.launcher.customitem.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbenex.launcher.weather.WeatherReminderManager;

/**
 * The upgraded clock's weather reminder broadcasts: gone_alert takes the reminder off the home
 * screen, weateralert shows the current one again, notify_reminder_cancel drops the reminder
 * notifications.
 */
class WeatherNotifyReceiver extends BroadcastReceiver {
    /**
     * The view whose reminder and notifications these actions act on.
     */
    final WeatherUpgradeView owner;

    WeatherNotifyReceiver(WeatherUpgradeView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Putting the constant first means a null action cannot throw; it simply falls through
        // every branch.
        if ("com.telbenex.launcher.gone_alert".equals(action)) {
            WeatherReminderManager.getInstance().removeReminderView();
        } else if ("com.telbenex.launcher.weateralert".equals(action)) {
            owner.showReminder(context, null);
        } else if ("com.telbenex.launcher.notify_reminder_cancel".equals(action)) {
            owner.cancelNotifications();
        }
    }
}
