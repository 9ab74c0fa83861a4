/*
 * Seeds the back page's alarm from the system's next scheduled alarm clock; repeatDays and
 * alarmState stay shared and mutable so the week ring can change them.
 */
package com.telbenex.launcher.clock3d.widget.model;

import android.app.AlarmManager;
import android.content.Context;

import com.cmcm.gl.engine.c3dengine.core.EngineHost;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The alarm the 3D clock's back page shows: the days of the week it repeats on (Monday first,
 * as the week ring shows them) and whether it is on. It starts from the device's next alarm:
 * on, on that alarm's day; the week ring changes it.
 */
public class AlarmModel {
    public final boolean[] repeatDays = new boolean[7];
    public final AtomicBoolean alarmState = new AtomicBoolean();

    public AlarmModel(Context context, EngineHost host) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With no alarm service or no next alarm, every day stays off and the state stays false.
        AlarmManager.AlarmClockInfo next = alarms == null ? null : alarms.getNextAlarmClock();
        if (next != null) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(next.getTriggerTime());
            // Calendar counts Sunday as 1; the ring starts on Monday.
            repeatDays[(day.get(Calendar.DAY_OF_WEEK) + 5) % 7] = true;
            alarmState.set(true);
        }
    }
}
