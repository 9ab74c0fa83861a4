/*
 * A single shared row for ad shows. setSource overwrites the source on that same object, so each
 * report writes the latest source.
 */
package com.pelvinex.core.report.data;

/** The source (1 native, 2 big card) of the ad last shown. */
public class ReportAdShow extends ReportItem {

    private static final ReportAdShow instance = new ReportAdShow();

    private ReportAdShow() {
        super("launcher_locker_ad_show");
    }

    public static ReportAdShow getInstance() {
        return instance;
    }

    public ReportAdShow setSource(int source) {
        put("source", source);
        return this;
    }
}
