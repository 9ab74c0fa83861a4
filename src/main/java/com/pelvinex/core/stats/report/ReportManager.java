/*
 * Static helpers that each send one event through EventReporter with a single key and a string
 * value. Numbers go out as decimal text, so reportAction((byte) 3) sends action "3", and a boolean
 * flag goes out as "1" or "0". reportShow and reportOperation share one event name and differ only
 * in their key.
 */
package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.data.EventReporter;

/** One-field reports of the cover's centre page and its ad slot. */
public class ReportManager {

    public static void reportAction(byte action) {
        EventReporter.reportEvent(false, "launcher_locker_action", "action", String.valueOf(action));
    }

    public static void reportFlag(boolean flag) {
        EventReporter.reportEvent(false, "launcher_locker_flag", "flag", flag ? "1" : "0");
    }

    public static void reportValue(int value) {
        EventReporter.reportEvent(false, "launcher_locker_value", "value", String.valueOf(value));
    }

    public static void reportShow() {
        EventReporter.reportEvent(false, "launcher_locker_ad", "shown", "1");
    }

    public static void reportOperation(int operation) {
        EventReporter.reportEvent(false, "launcher_locker_ad", "operation", String.valueOf(operation));
    }
}
