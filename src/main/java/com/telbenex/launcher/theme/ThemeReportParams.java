/*
 * Builds the query string for a theme report. Common parameters, a fixed version and a signature
 * are set at construction, and setPackName adds the channel. Records gathered through addRecord or
 * addRecords are serialized into a data parameter each time toQueryString runs.
 */
package com.telbenex.launcher.theme;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import com.telbenex.business.trendingwords.common.ParamUtils;
import com.telbenex.business.trendingwords.network.data.ReportEntry;
import com.telbenex.business.trendingwords.network.data.ReportParams;

public class ThemeReportParams extends ReportParams {
    private List<ReportEntry> records = new ArrayList<ReportEntry>();
    private Map<String, String> params = new HashMap<String, String>();

    public ThemeReportParams() {
        params.putAll(ParamUtils.getCommonParams());
        ParamUtils.putParam(params, "v", "2");
        ParamUtils.addSignature(params);
    }

    public void setPackName(String pack) {
        ParamUtils.putParam(params, "upack", pack);
    }

    public void addRecord(ReportEntry record) {
        // Null entries are dropped.
        if (record != null) {
            records.add(record);
        }
    }

    public void addRecords(List<ReportEntry> records) {
        if (records != null) {
            // Copies the entries, so the caller may clear its own list afterwards.
            this.records.addAll(records);
        }
    }

    @Override
    public String toQueryString() {
        String result = null;

        String dataJson = buildRecordsJson();
        // Each call rebuilds data from the current records and overwrites any earlier value.
        ParamUtils.putParam(params, "data", dataJson);

        if (!params.isEmpty()) {
            // Joins the stored map values with &, in HashMap iteration order, which is not the
            // order of insertion.
            result = TextUtils.join("&", params.values());
        }

        return result == null ? "" : result;
    }

    private String buildRecordsJson() {
        String results = null;

        // With no records the result is null, not an empty JSON array.
        if (records.size() > 0) {
            JSONArray ja = new JSONArray();
            for (ReportEntry record : records) {
                ja.put(record.toJson());
            }

            results = ja.toString();
        }

        return results;
    }
}
