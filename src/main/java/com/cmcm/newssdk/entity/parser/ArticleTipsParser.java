/*
 * Parses a tips JSON object string into ArticleResponseDataTips with display text, type and open
 * URL. Empty input gives null, and so does text that is not a JSON object, because the catch
 * resets tips.
 */
package com.cmcm.newssdk.entity.parser;

import android.text.TextUtils;

import com.cmcm.newssdk.entity.ArticleResponseDataTips;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleTipsParser {
    public static ArticleResponseDataTips parseTips(String values) {
        ArticleResponseDataTips tips = null;

        if (!TextUtils.isEmpty(values)) {
            tips = new ArticleResponseDataTips();
            try {
                JSONObject json = new JSONObject(values);
                tips.setDisplayInfo(json.optString("display_info"));
                tips.setType(json.optInt("type"));
                tips.setOpenUrl(json.optString("open_url"));
            } catch (JSONException e) {
                e.printStackTrace();
                tips = null;
            }
        }

        return tips;
    }
}
