/*
 * Process-wide holder of two report batches, created lazily with double-checked locking. The batch
 * from getCategoryReports uses code 110, the same code ThemeReportRecord gives DATA_CATEGORY, and
 * the other batch uses 190.
 */
package com.telbenex.launcher.theme;

public class ThemeReportHub {
    private static ThemeReportHub instance = null;
    private ThemeReportBatch categoryReports = new ThemeReportBatch("110");
    private ThemeReportBatch otherReports = new ThemeReportBatch("190");

    public static ThemeReportHub getInstance() {
        if (instance == null) {
            synchronized (ThemeReportHub.class) {
                if (instance == null) {
                    instance = new ThemeReportHub();
                }
            }
        }

        return instance;
    }

    private ThemeReportHub() {
    }

    public ThemeReportBatch getCategoryReports() {
        return categoryReports;
    }

    public ThemeReportBatch getOtherReports() {
        return otherReports;
    }
}
