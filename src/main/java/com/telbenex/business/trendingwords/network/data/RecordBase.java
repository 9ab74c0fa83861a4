/*
 * Puts the record's action into a fresh JSONObject on every call, so a subclass can add fields to
 * the result; a JSONException answers null.
 */
package com.telbenex.business.trendingwords.network.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A report record that starts with its action ("ac"); subclasses add their own fields.
 */
public class RecordBase implements ReportEntry {

    private final String action;

    public RecordBase(String action) {
        this.action = action;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ac", action);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
