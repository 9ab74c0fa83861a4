/*
 * Builder for the show row, with the source and the notification access state set through chained
 * setters.
 */
package com.pelvinex.core.report.data;

/** The cover was shown: from which source, and whether notification access is on (1) or off (2). */
public class ShowReport extends ReportItem {

    public ShowReport() {
        super("launcher_locker_show");
    }

    public ShowReport setSource(int source) {
        put("source", source);
        return this;
    }

    public ShowReport setNoticeState(int state) {
        put("notice", state);
        return this;
    }
}
