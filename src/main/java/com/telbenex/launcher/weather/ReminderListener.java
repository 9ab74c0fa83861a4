/*
 * Turns the one-argument reminder callback into a two-argument one that also carries the reminder
 * to show now, looked up from the shared WeatherReminderConfig each time the callback runs.
 */
package com.telbenex.launcher.weather;

import java.util.ArrayList;

/**
 * A WeatherDataObserver told, with the new reminders, the one to show over the widget now (the
 * first not shown yet; null for none).
 */
public interface ReminderListener extends WeatherDataObserver {
    void onRemindersChanged(ArrayList alertWeathers, ReminderData lastReminder);

    @Override
    default void onRemindersChanged(ArrayList<ReminderData> reminders) {
        onRemindersChanged(reminders, WeatherReminderConfig.getInstance().getCurrentReminder());
    }
}
