/*
 * Turns one server answer into a header and a list of articles for the scenario set beforehand.
 * parseDetail must run first: it stores bodies by content id, and parse then copies a stored body
 * into each article whose own body is empty. An answer that is not JSON leaves the previous header
 * and list untouched.
 */
package com.cmcm.onews.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A news server answer for one scenario: {"header":{...},"data":[article, ...]}. A detail answer may
 * carry the articles' bodies apart, in "detail": [{"contentid":..,"body":..}], which parseDetail
 * reads before parse fills them in.
 */
public class NewsBundle extends ResponseBundle {
    private ONewsScenario scenario;
    /**
     * Starts with ret -1, so isValid is false until a good parse.
     */
    private NewsHeader header = new NewsHeader();
    private List newsList = new ArrayList();
    private final Map bodies = new HashMap();
    private boolean detailMode;
    private boolean useGzip;

    @Override
    public void parse(String json) {
        JSONObject root;
        try {
            root = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        header = NewsHeader.fromJson(scenario, root.optJSONObject("header"));
        newsList = new ArrayList();
        JSONArray data = root.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            if (o != null) {
                NewsItem item = NewsItem.fromJson(o);
                // An article's own body always wins; a stored body fills only an empty one.
                if (item.getBody().isEmpty() && bodies.containsKey(item.getContentId())) {
                    item.setBody((String) bodies.get(item.getContentId()));
                }
                newsList.add(item);
            }
        }
    }

    public void parseDetail(String json) {
        try {
            JSONArray detail = new JSONObject(json).optJSONArray("detail");
            for (int i = 0; detail != null && i < detail.length(); i++) {
                // A non-object entry throws and ends the loop, keeping the bodies read before it;
                // a repeated content id keeps the last body.
                JSONObject o = detail.getJSONObject(i);
                bodies.put(o.optString("contentid"), o.optString("body"));
            }
        } catch (Exception e) {
        }
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public NewsHeader getHeader() {
        return header;
    }

    public List getNewsList() {
        return newsList;
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    public void setUseGzip(boolean useGzip) {
        this.useGzip = useGzip;
    }
}
