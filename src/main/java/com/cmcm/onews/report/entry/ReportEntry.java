/*
 * Builds one report record and turns it into JSON. Every factory goes through the private
 * constructor, which fixes act and item and reads the scenario's code. The article factories then
 * set index, source and key through of. The scenario-only factory passes act 0 with no item and
 * overwrites the code with the one given. toJson always writes act, and adds each other field only
 * when it is set, so an entry from create(String, String...) carries no article fields.
 */
package com.cmcm.onews.report.entry;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.ReportData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A report entry: an article shown (act 1, create) or opened (act 2, createAlt) in a scenario,
 * with where it was (source), its place on the page (index) and a key; or a scenario's code with
 * values of its own.
 */
public class ReportEntry implements ReportData {
    /**
     * 1 or 2 for the article factories, and 0 only for the scenario-only entry; it is written to
     * the JSON as is.
     */
    private final int act;
    private final NewsItem item;
    private String scenarioCode;
    private ReportSource source;
    private String index;
    private String key;
    private String[] values;

    private ReportEntry(int act, NewsItem item, ONewsScenario scenario) {
        this.act = act;
        this.item = item;
        // A null scenario leaves the code null, and org.json's put with a null value removes the
        // key, so such an entry has no scenario field.
        this.scenarioCode = scenario == null ? null : scenario.getCode();
    }

    private static ReportEntry of(int act, String index, ReportSource source, NewsItem item, ONewsScenario scenario,
                                  String key) {
        ReportEntry entry = new ReportEntry(act, item, scenario);
        entry.index = index;
        entry.source = source;
        entry.key = key;
        return entry;
    }

    public static ReportEntry create(ReportSource source, NewsItem item, ONewsScenario scenario) {
        return of(1, null, source, item, scenario, null);
    }

    public static ReportEntry createAlt(ReportSource source, NewsItem item, ONewsScenario scenario) {
        return of(2, null, source, item, scenario, null);
    }

    public static ReportEntry create(String index, ReportSource source, NewsItem item, ONewsScenario scenario) {
        return of(1, index, source, item, scenario, null);
    }

    public static ReportEntry createAlt(String index, ReportSource source, NewsItem item, ONewsScenario scenario) {
        return of(2, index, source, item, scenario, null);
    }

    public static ReportEntry create(NewsItem item, ONewsScenario scenario, String key, ReportSource source) {
        return of(1, null, source, item, scenario, key);
    }

    public static ReportEntry createAlt(NewsItem item, ONewsScenario scenario, String key, ReportSource source) {
        return of(2, null, source, item, scenario, key);
    }

    /** A scenario's own entry: its code and the values given. */
    public static ReportEntry create(String scenarioCode, String... values) {
        // With act 0 and a null scenario the constructor leaves the code null, and the next line
        // replaces it with the code passed in.
        ReportEntry entry = new ReportEntry(0, null, null);
        entry.scenarioCode = scenarioCode;
        entry.values = values;
        return entry;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("act", act);
        json.put("scenario", scenarioCode);
        if (item != null) {
            json.put("contentid", item.getContentId());
            json.put("cpid", item.getCpid());
            json.put("ctype", item.getCtype());
            json.put("display", item.getDisplay());
        }
        if (source != null) json.put("source", source.getName());
        if (index != null) json.put("index", index);
        if (key != null) json.put("key", key);
        // A call to create with a code and no values still gives a non-null empty array, so the
        // JSON holds "values": [] rather than leaving the key out.
        if (values != null) json.put("values", new JSONArray(java.util.Arrays.asList(values)));
        return json;
    }
}
