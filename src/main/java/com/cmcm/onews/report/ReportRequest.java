/*
 * Gathers report values and data entries, renders them to JSON on the caller's thread, and posts
 * the text from the report thread. A report that cannot be rendered is dropped without a post, and
 * a failed post is only logged. The scenario variants also raise the stored show or click counts
 * at once, whatever becomes of the post.
 */
package com.cmcm.onews.report;

import android.content.Context;

import com.cmcm.onews.core.Logger2;
import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.request.HttpClient;
import com.cmcm.onews.storage.NewsStorage;
import com.cmcm.onews.util.ReportThread;
import com.telbenex.launcher.util.ServerUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One report to the news server's /report: named values (upack, ...) and the entries put under
 * "data", which add up. It is posted as JSON from the report thread.
 */
public class ReportRequest {
    private final ReportContext context;
    /**
     * Keeps insertion order and is written after the context keys, so a value under pid, v, lan or
     * net replaces the context's.
     */
    private final Map<String, String> values = new LinkedHashMap<String, String>();
    private final List<ReportData> data = new ArrayList<ReportData>();

    public ReportRequest(ReportContext context) {
        this.context = context;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    /**
     * The key is not used; every call's entries are appended to the one data array in call order.
     */
    public void put(String key, ReportData[] entries) {
        for (ReportData entry : entries) {
            data.add(entry);
        }
    }

    public void send(Context ctx) {
        // Rendered here, before the hand-off, so later puts do not change a report already sent.
        final String json = toJson(ctx);
        if (json == null) {
            return;
        }
        ReportThread.enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient.post(ServerUrls.of("https://" + ONewsGlobals.globals.getHost() + "/report"), json);
                } catch (Exception e) {
                    Logger2.log("report failed: " + e);
                }
            }
        });
    }

    /** Sends the shown articles' report and counts them as shown in their scenario. */
    public void send(Context ctx, ONewsScenario scenario, List contentIds) {
        send(ctx);
        NewsStorage.getInstance().incrementShowCount(scenario, contentIds);
    }

    /** Sends the clicked articles' report and counts them as clicked in their scenario. */
    public void sendTyped(Context ctx, ONewsScenario scenario, List contentIds) {
        send(ctx);
        NewsStorage.getInstance().incrementClickCount(scenario, contentIds);
    }

    private String toJson(Context ctx) {
        try {
            JSONObject json = new JSONObject();
            context.writeTo(json, ctx);
            for (Map.Entry<String, String> e : values.entrySet()) {
                // A null value is sent as an empty string.
                json.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            JSONArray array = new JSONArray();
            for (ReportData entry : data) {
                array.put(entry.toJson());
            }
            json.put("data", array);
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
