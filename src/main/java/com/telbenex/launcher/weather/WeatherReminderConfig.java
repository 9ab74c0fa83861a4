/*
 * Singleton holding the reminder list and its listeners. WeatherDataCenter feeds it each new
 * answer through onWeatherChanged, and callers read getCurrentReminder and mark reminders through
 * updateReminderState. The shown flags live on the ReminderData objects themselves, so a list of
 * new objects drops the record of what was shown.
 */
package com.telbenex.launcher.weather;

import com.telbenex.launcher.menu.setting.AppSettings;

import java.util.ArrayList;

/**
 * The current weather reminders (those of the latest weather answer) and which of them were shown.
 * The reminder shown next is the first one not shown yet.
 */
public class WeatherReminderConfig {
    private static WeatherReminderConfig instance;

    private ArrayList<ReminderData> reminders = new ArrayList<ReminderData>();
    private final ArrayList<WeatherDataObserver> listeners = new ArrayList<WeatherDataObserver>();

    public static synchronized WeatherReminderConfig getInstance() {
        if (instance == null) {
            instance = new WeatherReminderConfig();
        }
        return instance;
    }

    public void addListener(WeatherDataObserver listener) {
        // Duplicates are ignored, so each observer is told once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(WeatherDataObserver listener) {
        listeners.remove(listener);
    }

    /**
     * Replaces the reminders and tells the listeners, who get the list itself.
     */
    public void setReminders(ArrayList<ReminderData> newReminders) {
        // null becomes an empty list, so getReminders never returns null.
        reminders = newReminders == null ? new ArrayList<ReminderData>() : newReminders;
        // Iterates over a copy, so a listener can remove itself while it is being told.
        for (WeatherDataObserver listener : new ArrayList<WeatherDataObserver>(listeners)) {
            listener.onRemindersChanged(reminders);
        }
    }

    /**
     * A new answer of the weather service: its reminders replace the ones held.
     */
    void onWeatherChanged(com.telbenex.launcher.weather.data.WeatherDataSet weather) {
        // Copies the answer's list so changes to it here don't alter the WeatherDataSet; the copy
        // is shallow, so the ReminderData objects and their shown flags are shared.
        setReminders(weather == null ? null : new ArrayList<ReminderData>(weather.reminders));
    }

    public ArrayList<ReminderData> getReminders() {
        return reminders;
    }

    /**
     * The first reminder not shown yet; none while the settings turn the widget's reminders off.
     */
    public ReminderData getCurrentReminder() {
        // The setting is checked on every call, so turning it off hides the reminder without
        // touching the list.
        if (!AppSettings.getInstance().isWeatherShowWidgetNoti()) {
            return null;
        }
        for (ReminderData reminder : reminders) {
            // List order decides: with A shown and B and C not, B is current.
            if (!reminder.shown) {
                return reminder;
            }
        }
        return null;
    }

    /**
     * @return true when nothing changed (unknown id, or the state was already so); false when the
     *         reminder's state changed, so that the caller moves on to the current reminder
     */
    public boolean updateReminderState(int reminderId, boolean isShown) {
        // Only the first reminder with this id changes; later ones with the same id keep their
        // state.
        for (ReminderData reminder : reminders) {
            if (reminder.getReminderId() == reminderId) {
                if (reminder.shown == isShown) {
                    return true;
                }
                reminder.shown = isShown;
                return false;
            }
        }
        return true;
    }
}
