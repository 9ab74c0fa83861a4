package com.telbenex.launcher.clock3d.widget;

/**
 * A part of the 3D clock that shows the time, told by AlarmWidget.updateTime of each new time.
 */
public interface StyleAdapter {
    /** The local time: hour of the day (0 to 23) and minute. */
    void onTimeChanged(int hour, int minute);
}
