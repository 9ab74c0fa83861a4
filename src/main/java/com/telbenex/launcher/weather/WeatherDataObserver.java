/*
 * Receives the config's own list, not a copy, so changing it changes the config.
 */
package com.telbenex.launcher.weather;

import java.util.ArrayList;

/**
 * Told by WeatherReminderConfig when its list of reminders is replaced.
 */
public interface WeatherDataObserver {
    void onRemindersChanged(ArrayList<ReminderData> reminders);
}
