/*
 * Row for a successful ad load with a status field, reported through ReportItem.
 */
package com.pelvinex.core.report.data;

/** An ad loaded. */
public class ReportAdLoadSuccess extends ReportItem {

    public ReportAdLoadSuccess() {
        super("launcher_locker_ad_success");
    }

    public ReportAdLoadSuccess setStatus(int status) {
        put("status", status);
        return this;
    }
}
