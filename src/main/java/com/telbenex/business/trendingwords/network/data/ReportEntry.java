/*
 * Each record turns itself into JSON for the report.
 */
package com.telbenex.business.trendingwords.network.data;

import org.json.JSONObject;

/**
 * One record of a report, as the report's data array carries it; null when it can't be written.
 */
public interface ReportEntry {
    JSONObject toJson();
}
