/*
 * Turns pending per-URL timing records into web view load reports. reportAll walks the map from
 * URL to ReportRecord. It repairs any record whose timer was missing or not started, noting the
 * cause in its error text, and gives such records a failure code when none was set. It then sends
 * one success or failure report per record through the registered TimedReportSender and empties
 * the map.
 */
package com.cmcm.onews.ui.detailpage;

import android.text.TextUtils;

import com.cmcm.onews.core.ONewsGlobals.ServiceRegistry;
import com.cmcm.onews.core.TimedReportSender;
import com.cmcm.onews.timing.StopWatch;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WebViewReportManager {

    /**
     * Keys are URLs and values are ReportRecord instances; reportAll reads them back with
     * unchecked casts.
     */
    private Map timers = new HashMap();

    public void reportAll() {
        TimedReportSender sender = ServiceRegistry.getReportSender();
        if (sender != null) {
            for (Map.Entry<String, ReportRecord> entry : (Set<Map.Entry<String, ReportRecord>>) timers.entrySet()) {
                ReportRecord record = (ReportRecord) entry.getValue();
                if (ensureTimerRunning(record, true)) {
                    applyDefaults(record);
                }
                sendReport(sender, (String) entry.getKey(), record);
            }
        }
        // The map is cleared even when no sender is registered, so in that case the records are
        // dropped unsent.
        timers.clear();
    }

    /**
     * Returns false only when the record already has a timer marked as started. Every other case
     * marks the timer started and, when reportError is true, appends the cause to the record's
     * error text.
     */
    private boolean ensureTimerRunning(ReportRecord timer, boolean reportError) {
        boolean needApplyDefaults = true;
        if (timer.timer == null) {
            timer.timer = new StopWatch("NewDetailWebViewReport");
            timer.timerStarted = true;
            if (reportError) {
                appendError(timer, "timeCounter is null");
            }
        } else if (timer.timerStarted) {
            needApplyDefaults = false;
        } else {
            timer.timerStarted = true;
            if (timer.timer.getElapsedTime() == 0) {
                if (reportError) {
                    appendError(timer, "timeCounter is zero");
                }
            } else {
                timer.timer.stop();
                if (reportError) {
                    appendError(timer, "timeCounter not stopped");
                }
            }
        }
        return needApplyDefaults;
    }

    private void applyDefaults(ReportRecord record) {
        if (record.resultCode == 0) {
            // The code -20 turns a record with no code into a failure report. For example, a
            // record with a null timer and code 0 is reported as failure -20 with the error
            // "timeCounter is null".
            record.resultCode = -20;
        }
        if (record.error == null) {
            record.error = "";
        }
    }

    private void sendReport(TimedReportSender sender, String url, ReportRecord record) {
        String networkType = ServiceRegistry.getNetworkUtils().getNetworkType(sender.getContext());
        int execTime = getExecTime(record);
        // A result code of 0 is the only case that is sent as a success; every other code goes to
        // reportFailure along with the succeeded flag and the error text.
        if (record.resultCode == 0) {
            sender.reportSuccess(url, execTime, networkType);
        } else {
            sender.reportFailure(url, execTime, record.succeeded, record.resultCode, record.error, networkType);
        }
    }

    /**
     * Clamps the elapsed time to an int. A value above Integer.MAX_VALUE is noted in the error and
     * replaced by the reading after stop(). A negative value is noted and reported as 0.
     */
    private int getExecTime(ReportRecord record) {
        long execTime = record.timer.getElapsedTime();
        if (execTime > 2147483647L) {
            appendError(record, "execTime too large: " + execTime);
            execTime = record.timer.stop().getElapsedTime();
        } else if (execTime < 0) {
            appendError(record, "execTime too small: " + execTime);
            execTime = 0;
        }
        return (int) execTime;
    }

    private void appendError(ReportRecord record, String error) {
        // The first message is stored as is, and each later one is wrapped in parentheses. For
        // example, "timeCounter is zero" followed by "execTime too small: -3" gives "timeCounter
        // is zero(execTime too small: -3)".
        if (TextUtils.isEmpty(record.error)) {
            record.error = error;
        } else {
            record.error = record.error.concat("(").concat(error).concat(")");
        }
    }
}
