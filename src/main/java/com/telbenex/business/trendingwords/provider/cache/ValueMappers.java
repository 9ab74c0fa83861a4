/*
 * Converts model objects into ContentValues keyed by the column names TrendingDbHelper creates.
 * Word rows take ttl and upack from the caller rather than from each word, so a whole batch shares
 * them. The header has a partial form for updates and a full form for the first insert.
 */
package com.telbenex.business.trendingwords.provider.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import com.telbenex.business.trendingwords.model.HotWord;
import com.telbenex.business.trendingwords.model.PresetWord;
import com.telbenex.business.trendingwords.model.TrendingHeader;
import com.telbenex.business.trendingwords.model.TrendingWord;

import java.util.List;

import org.json.JSONArray;

public class ValueMappers {

    // Only positive / non-empty fields, used to update an existing header row.
    public static ContentValues headerValues(TrendingHeader header) {
        // For example, hotTtl 0 and presetTtl 3600 put only preset_ttl, so the stored hot_ttl
        // survives the update.
        ContentValues cv = new ContentValues();

        long value = header.getHotTtl();
        if (value > 0) {
            cv.put("hot_ttl", value);
        }

        value = header.getPresetTtl();
        if (value > 0) {
            cv.put("preset_ttl", value);
        }

        value = header.getStime();
        if (value > 0) {
            cv.put("stime", value);
        }

        String str = header.getUpack();
        if (!TextUtils.isEmpty(str)) {
            cv.put("upack", str);
        }
        return cv;
    }

    /**
     * Puts every field, zero and null included, because a new row needs all its columns set.
     */
    public static ContentValues headerValuesAll(TrendingHeader header) {
        ContentValues cv = new ContentValues();
        cv.put("hot_ttl", header.getHotTtl());
        cv.put("preset_ttl", header.getPresetTtl());
        cv.put("stime", header.getStime());
        cv.put("upack", header.getUpack());
        return cv;
    }

    public static ContentValues presetWordValues(
            PresetWord item, long ttl, String upack) {
        ContentValues cv = new ContentValues();
        cv.put("word_id", item.getWordId());
        // dst is set only here because the hot_words table has no such column.
        cv.put("dst", item.getDst());
        fillWordValues(cv, item, ttl, upack);
        return cv;
    }

    public static ContentValues hotWordValues(HotWord item, long ttl, String upack) {
        ContentValues cv = new ContentValues();
        cv.put("word_id", item.getWordId());

        fillWordValues(cv, item, ttl, upack);
        return cv;
    }

    private static void fillWordValues(
            ContentValues cv, TrendingWord item, long ttl, String upack) {
        cv.put("title", item.getTitle());
        cv.put("source", item.getSource());
        cv.put("display", item.getDisplay());
        cv.put("txt_color", item.getTxtColor());
        cv.put("bg_color", item.getBgColor());
        cv.put("url", item.getUrl());
        cv.put("action", item.getAction());
        cv.put("cpack", item.getCpack());
        cv.put("flag", item.getFlag());
        // The same ttl and upack go on every row of a batch.
        cv.put("ttl", ttl);
        cv.put("upack", upack);
        cv.put("icon_url", iconsJson(item.getIconUrls()));
    }

    // Serializes at most the first 5 icon urls as a JSON array.
    private static String iconsJson(List iconUrls) {
        // A null or empty list gives the empty string, which TrendingCache.parseIcons reads back
        // as null. For example, 7 urls give an array of the first 5.
        String result = "";
        int size = iconUrls != null ? iconUrls.size() : 0;
        if (size > 0) {
            if (size > 5) {
                size = 5;
            }
            JSONArray jsonIcons = new JSONArray();
            for (int i = 0; i < size; i++) {
                jsonIcons.put(iconUrls.get(i));
            }
            result = jsonIcons.toString();
        }
        return result;
    }
}
