/*
 * Row for an action on the permission card, with the action number set through setAction.
 */
package com.pelvinex.core.report.data;

/** What was done with the accessibility permission card. */
public class ReportPermissionEvent extends ReportItem {

    public ReportPermissionEvent() {
        super("launcher_locker_permission");
    }

    public ReportPermissionEvent setAction(int action) {
        put("action", action);
        return this;
    }
}
