/*
 * Page-seen row, stamped with the process's session id when it is constructed.
 */
package com.pelvinex.core.report.data;

/** The cover's page with the ad slot was seen. */
public class ReportPageEvent extends ReportItem {

    public ReportPageEvent() {
        super("launcher_locker_page");
        put("session", ReportUtils.getSessionId());
    }
}
