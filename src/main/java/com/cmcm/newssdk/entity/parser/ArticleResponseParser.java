/*
 * Parses the top-level response string into ArticleResponseData, copying errno, msg, action time,
 * total count, tips, dv, offset, cttl and back whatever the outcome. Articles are parsed only when
 * errno is 0 and msg equals "ok" ignoring case; otherwise data is null. Empty input or malformed
 * JSON returns null.
 */
package com.cmcm.newssdk.entity.parser;

import android.text.TextUtils;

import com.cmcm.newssdk.entity.ArticleResponseData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleResponseParser {
    public static ArticleResponseData parseResponse(String values) {
        ArticleResponseData data = null;

        if (!TextUtils.isEmpty(values)) {
            try {
                JSONObject json = new JSONObject(values);
                if (null != json) {
                    data = new ArticleResponseData();
                    // Defaults of -1 and "" make a missing errno or msg fail the success check
                    // below.
                    int errorCode = json.optInt("errno", -1);
                    String errorMsg = json.optString("msg", "");

                    data.setErrno(errorCode);
                    data.setMsg(errorMsg);
                    data.setActionTime(json.optLong("actiontime"));
                    data.setTotalNumber(json.optInt("total_number"));
                    data.setTips(ArticleTipsParser.parseTips(json.optString("tips")));

                    String dataString;
                    // cttl and back are stored on the response and also handed to every parsed
                    // article.
                    long cttl = json.optLong("cttl");
                    String back = json.optString("back");
                    data.setDv(json.optString("dv"));
                    data.setOffset(json.optString("offset"));
                    data.setCttl(cttl);
                    data.setBack(back);
                    // Example: errno 0 with msg "OK" passes; errno 0 with msg "" leaves data null.
                    if (0 == errorCode && "ok".equalsIgnoreCase(errorMsg)) {
                        dataString = json.optString("data");
                        if (!TextUtils.isEmpty(dataString)) {
                            data.setData(ArticleParser.parseArticleList(dataString, cttl, back));
                        } else {
                            data.setData((List) null);
                        }
                    } else {
                        data.setData((List) null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return data;
    }
}
