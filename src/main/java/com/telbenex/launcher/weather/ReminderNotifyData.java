/*
 * A reminder of the alert type: it passes 1 as ReminderData's first argument, the same value
 * parseReminders reads as type 1, and adds an enabled flag and a kind.
 */
package com.telbenex.launcher.weather;

/**
 * A reminder for the notification bar (an alert); its notification id is its reminder id, and kind
 * is the reminder's report class. Shown over the widget too, for its duration, after which its
 * notification goes. A disabled one is kept but not shown.
 */
public class ReminderNotifyData extends ReminderData {
    /**
     * Read by WeatherReminderView.tryBindReminder; false keeps the reminder from being bound.
     */
    public boolean enabled = true;
    private final int kind;

    public ReminderNotifyData(int reminderId, int kind, long duration, String text) {
        super(1, reminderId, duration, text);
        this.kind = kind;
    }

    public int getNotificationId() {
        return getReminderId();
    }

    public int getKind() {
        return kind;
    }
}
