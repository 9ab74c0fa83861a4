/*
 * Per-URL timing and outcome fields that WebViewReportManager repairs and reports.
 */
package com.cmcm.onews.ui.detailpage;

import com.cmcm.onews.timing.StopWatch;

class ReportRecord {

    public StopWatch timer;
    public boolean timerStarted;
    public boolean succeeded;
    public int resultCode;
    public String error;
}
