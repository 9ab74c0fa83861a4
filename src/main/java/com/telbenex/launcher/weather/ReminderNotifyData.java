package com.telbenex.launcher.weather;

/**
 * A reminder for the notification bar; its notification id is its reminder id, and kind is the
 * reminder's report class. A disabled one is kept but not shown.
 */
public class ReminderNotifyData extends ReminderData {
    public boolean enabled = true;
    private final int kind;

    public ReminderNotifyData(int reminderId, int kind, String text) {
        super(1, reminderId, 0, text);
        this.kind = kind;
    }

    public int getNotificationId() {
        return getReminderId();
    }

    public int getKind() {
        return kind;
    }
}
