/*
 * Sends theme report records. Each call builds a fresh ThemeReportParams with the channel as
 * upack, adds one record or a list of records, and queues a ThemeReportRequest on the shared
 * RequestQueue with no listeners, so no response or error reaches the caller.
 */
package com.telbenex.launcher.theme;

import java.util.List;

import com.telbenex.business.trendingwords.network.data.ReportEntry;
import com.telbenex.business.trendingwords.network.request.RequestQueue;

public class ThemeReportSender {
    public static void reportRecord(String channel, ReportEntry record) {
        ThemeReportParams params = new ThemeReportParams();
        params.setPackName(channel);
        params.addRecord(record);

        ThemeReportRequest request = new ThemeReportRequest(params, null, null);
        RequestQueue.getInstance().add(request);
    }

    public static void reportRecords(String channel, List<ReportEntry> records) {
        ThemeReportParams params = new ThemeReportParams();
        params.setPackName(channel);
        params.addRecords(records);

        ThemeReportRequest request = new ThemeReportRequest(params, null, null);
        RequestQueue.getInstance().add(request);
    }
}
