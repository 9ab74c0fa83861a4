/*
 * Builder for the display-state row. Each setter stores a byte, written as its decimal text such
 * as "1", and returns this for chaining.
 */
package com.pelvinex.core.report.data;

/** The cover's display state; each state is 1 for yes and 2 for no. */
public class DisplayReport extends ReportItem {

    public DisplayReport() {
        super("launcher_locker_display_state");
    }

    public DisplayReport setPendingState(byte state) {
        // Fields appear in the row in the order they are first set.
        put("pending", state);
        return this;
    }

    public DisplayReport setEnabledState(byte state) {
        put("enabled", state);
        return this;
    }

    public DisplayReport setNoticeState(byte state) {
        put("notice", state);
        return this;
    }

    public DisplayReport setExtraState(byte state) {
        put("extra", state);
        return this;
    }
}
