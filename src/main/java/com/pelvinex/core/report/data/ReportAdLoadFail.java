/*
 * Row for a failed ad load, carrying the loader's error code, built and then reported through
 * ReportItem.
 */
package com.pelvinex.core.report.data;

/** An ad load failed, with the loader's error code. */
public class ReportAdLoadFail extends ReportItem {

    public ReportAdLoadFail() {
        super("launcher_locker_ad_fail");
    }

    public ReportAdLoadFail setErrorCode(int code) {
        put("code", code);
        return this;
    }
}
