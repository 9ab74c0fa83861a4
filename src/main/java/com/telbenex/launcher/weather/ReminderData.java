/*
 * The fields are fixed at construction, apart from shown, a package-private flag that starts false
 * and can be set within this package.
 */
package com.telbenex.launcher.weather;

/**
 * One weather reminder ("rain this afternoon, take an umbrella"). Type 0 pops up above the weather
 * widget's cell for duration ms, type 1 (ReminderNotifyData) goes to the notification bar.
 */
public class ReminderData {
    public final int type;
    private final int reminderId;
    private final long duration;
    public final String text;
    boolean shown;

    public ReminderData(int type, int reminderId, long duration, String text) {
        this.type = type;
        this.reminderId = reminderId;
        this.duration = duration;
        this.text = text;
    }

    public int getReminderId() {
        return reminderId;
    }

    public long getDuration() {
        return duration;
    }
}
