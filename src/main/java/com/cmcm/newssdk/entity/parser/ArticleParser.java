/*
 * Turns server JSON into Article objects. parseArticleList parses a JSON array string and calls
 * parseArticle on each object element, passing the response-level cttl and back down to every
 * article. parseArticle reads every field with opt getters, so missing keys give defaults such as
 * "" or 0 instead of throwing. Which keys supply packet, news packet and expire time depends on
 * AppConfig.skipCreateTimeUpdate.
 */
package com.cmcm.newssdk.entity.parser;

import android.text.TextUtils;

import com.cmcm.newssdk.a.AppConfig;
import com.cmcm.newssdk.entity.Article;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleParser {

    public static Article parseArticle(JSONObject json, long cttl, String back) {
        Article article = null;

        if (null != json) {
            try {
                article = new Article();
                article.setAid(json.optString("aid"));
                article.setTitle(json.optString("title"));
                article.setPublishTime(json.optLong("publish_time"));
                article.setHasImage(json.optInt("has_image"));
                article.setDisplayType(json.optInt("display_type"));

                // optString yields the JSON text of image_list whether it arrives as a string or
                // an array; an absent key gives "", which makes the list null.
                article.setImageList(StringListParser.parseStringList(json.optString("image_list")));

                article.setShowType(json.optInt("showtype"));
                article.setSource(json.optString("source"));
                article.setSourceUrl(json.optString("source_url"));

                article.setCid(json.optInt("cid"));
                article.setCname(json.optString("cname"));
                article.setHasVideo(json.optInt("has_video"));
                article.setFlagId(json.optInt("flagid"));
                article.setJuType(json.optInt("ju_type"));

                article.setReads(json.optLong("reads"));
                article.setPraiseSum(json.optLong("praisesum"));
                article.setTreadSum(json.optLong("treadsum"));
                article.setShareSum(json.optLong("sharesum"));
                article.setCommentTotal(json.optLong("commentTotal"));
                article.setPage(json.optInt("page"));
                // When the flag is unset, packet is the response's back value, newspacket is this
                // article's own back key, and expire time is the response cttl.
                if (AppConfig.skipCreateTimeUpdate) {
                    article.setPacket(json.optString("packet"));
                    article.setNewsPacket(json.optString("newspacket"));
                    article.setExpireTime(json.optLong("expire_time"));
                } else {
                    article.setPacket(back);
                    article.setNewsPacket(json.optString("back"));
                    article.setExpireTime(cttl);
                }

            } catch (Exception e) {
                e.printStackTrace();
                article = null;
            }
        }

        return article;
    }

    public static List parseArticleList(String values, long cttl, String back) {
        List list = null;

        if (!TextUtils.isEmpty(values)) {
            try {
                JSONArray array = new JSONArray(values);
                if (null != array) {
                    list = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.optJSONObject(i);
                        if (null != json) {
                            // parseArticle can return null, so the list may hold null entries;
                            // elements that are not objects are skipped.
                            list.add(parseArticle(json, cttl, back));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }
}
