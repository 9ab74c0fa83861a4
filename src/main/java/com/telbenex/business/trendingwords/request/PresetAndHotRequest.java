/*
 * load fetches the URL built from the config through HttpUtils.get on the caller's thread, and
 * parse turns the answer into a TrendingSnapshot whose header counts and times decide its
 * validity. fill copies the fields all words share; preset words get dst first. Any failure, from
 * a missing config to bad JSON, is logged when enabled and answers null.
 */
package com.telbenex.business.trendingwords.request;

import com.telbenex.business.sdk.utils.HttpUtils;
import com.telbenex.business.trendingwords.core.WordsConfig;
import com.telbenex.business.trendingwords.endpoint.TrendingUrls;
import com.telbenex.business.trendingwords.log.TrendingLog;
import com.telbenex.business.trendingwords.model.HotWord;
import com.telbenex.business.trendingwords.model.PresetWord;
import com.telbenex.business.trendingwords.model.TrendingData;
import com.telbenex.business.trendingwords.model.TrendingSnapshot;
import com.telbenex.business.trendingwords.model.TrendingWord;
import com.telbenex.business.trendingwords.util.TimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the service for the preset and hot words the config enables, up to their limits. The
 * answer: {"stime":ms,"upack":..,"preset_ttl":s,"hot_ttl":s,"preset":[word,..],"hot":[word,..]},
 * a word {"id","title","source","display","txt_color","bg_color","url","action","cpack","flag",
 * "dst","icons":[..]}.
 */
public class PresetAndHotRequest extends TrendingRequest {
    /**
     * Must be set before load: a null config makes the URL build throw, and load then answers
     * null.
     */
    private WordsConfig config;

    public void setConfig(WordsConfig config) {
        this.config = config;
    }

    @Override
    public TrendingData load() {
        try {
            return parse(HttpUtils.get(TrendingUrls.getPresetAndHotUrl(config)));
        } catch (Exception e) {
            // Logged only while TrendingLog.enabled is on; either way the caller sees only null.
            if (TrendingLog.enabled) {
                TrendingLog.error("PresetAndHotRequest: " + e);
            }
            return null;
        }
    }

    static TrendingSnapshot parse(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        TrendingSnapshot snapshot = new TrendingSnapshot();
        // Without stime the parse time is used; missing ttls default to 0, so that list expires at
        // stime and is invalid once TimeUtil.now() reaches it.
        snapshot.getHeader().setStime(root.optLong("stime", TimeUtil.now()));
        // The null fallback keeps a missing upack null rather than empty.
        snapshot.getHeader().setUpack(root.optString("upack", null));
        snapshot.getHeader().setPresetTtl(root.optLong("preset_ttl"));
        snapshot.getHeader().setHotTtl(root.optLong("hot_ttl"));
        JSONArray preset = root.optJSONArray("preset");
        // A missing array leaves its list empty; an element that isn't an object makes
        // getJSONObject throw and the whole parse fail.
        for (int i = 0; preset != null && i < preset.length(); i++) {
            PresetWord word = new PresetWord();
            word.setDst(preset.getJSONObject(i).optString("dst"));
            snapshot.getPresetWords().add(fill(word, preset.getJSONObject(i)));
        }
        JSONArray hot = root.optJSONArray("hot");
        for (int i = 0; hot != null && i < hot.length(); i++) {
            snapshot.getHotWords().add(fill(new HotWord(), hot.getJSONObject(i)));
        }
        // Copied only after both lists are filled, since header validity needs the counts; an
        // empty list stays invalid even though the snapshot is marked valid.
        snapshot.getHeader().setPresetCount(snapshot.getPresetCount());
        snapshot.getHeader().setHotCount(snapshot.getHotCount());
        snapshot.setValid(true);
        return snapshot;
    }

    private static TrendingWord fill(TrendingWord word, JSONObject json) {
        // Missing text fields become empty strings and missing numbers 0; upack and position are
        // not set here.
        word.setWordId(json.optString("id"));
        word.setTitle(json.optString("title"));
        word.setSource(json.optString("source"));
        word.setDisplay(json.optInt("display"));
        word.setTxtColor(json.optInt("txt_color"));
        word.setBgColor(json.optInt("bg_color"));
        word.setUrl(json.optString("url"));
        word.setAction(json.optInt("action"));
        word.setCpack(json.optString("cpack"));
        word.setFlag(json.optString("flag"));
        JSONArray icons = json.optJSONArray("icons");
        // iconUrls stays null for a missing or empty icons array; each entry is read with
        // optString, so every index yields a string.
        if (icons != null && icons.length() > 0) {
            List<String> urls = new ArrayList<String>();
            for (int i = 0; i < icons.length(); i++) {
                urls.add(icons.optString(i));
            }
            word.setIconUrls(urls);
        }
        return word;
    }
}
