/*
 * Converts between a list of strings and JSON array text, in both directions.
 */
package com.cmcm.newssdk.entity.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StringListParser {
    /**
     * A null list gives "", which parseStringList maps back to null, so null survives a round
     * trip.
     */
    public static String toJsonString(List values) {
        String result = "";
        if (null != values) {
            JSONArray array = new JSONArray();
            for (String v : (List<String>) values) {
                array.put(v);
            }

            result = array.toString();
        }

        return result;
    }

    public static List parseStringList(String values) {
        List list = null;
        if (!TextUtils.isEmpty(values)) {
            try {
                JSONArray array = new JSONArray(values);
                if (null != array) {
                    // Each element is read with optString, so non-string entries become their text
                    // form.
                    list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.optString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }
}
