/*
 * Reports a cover event number as a one-field row through EventReporter, without the now flag.
 */
package com.pelvinex.core.report.data;

/** One-field event of the cover. */
public class ReportCoverEvent {

    public static void report(int event) {
        EventReporter.reportEvent(false, "launcher_locker_cover", "event", String.valueOf(event));
    }
}
