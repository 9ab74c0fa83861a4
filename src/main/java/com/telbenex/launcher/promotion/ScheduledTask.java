/*
 * Holds the handler, its interval code and its Timer. The last run time is not stored here; it is
 * read from AppSettings by the handler's type.
 */
package com.telbenex.launcher.promotion;

import com.telbenex.launcher.menu.setting.AppSettings;

import java.util.Timer;

/**
 * A registered handler with its interval (-1: on every notify, -2: only when forced, else a
 * repeating period in ms) and the timer that repeats it.
 */
class ScheduledTask {
    DataSourceTypes handler;
    long interval;
    Timer timer;

    /** When the handler last asked its source, as AppSettings keeps it for the type; 0 if never. */
    long getLastRunTime() {
        return AppSettings.getInstance().getDataInqureIntercycle(handler.getType());
    }
}
