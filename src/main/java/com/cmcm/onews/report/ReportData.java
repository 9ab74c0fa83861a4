/*
 * Each implementation renders itself as one JSON object of the report's data array.
 */
package com.cmcm.onews.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a report's "data".
 */
public interface ReportData {
    JSONObject toJson() throws JSONException;
}
