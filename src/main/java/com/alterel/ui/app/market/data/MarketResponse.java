/*
 * Holds one page of market apps, parsed from the server's JSON or wrapped from a local list, with
 * the offset for the next request and whether more pages exist. The list fragment reads offset and
 * hasMore to decide its next load.
 */
package com.alterel.ui.app.market.data;

import com.alterel.ui.app.market.Ad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the market server's answer: its apps, the offset the next page starts at and whether
 * there is one.
 */
public class MarketResponse {
    private final List<Ad> ads = new ArrayList<Ad>();
    private int offset;
    private boolean more;

    /** {"ads":[{..}],"offset":N,"more":true|false}; throws on any other text. */
    public static MarketResponse fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        MarketResponse response = new MarketResponse();
        // A missing or non-array "ads" throws JSONException, while a missing "offset" or "more"
        // falls back to 0 and false.
        JSONArray array = o.getJSONArray("ads");
        for (int i = 0; i < array.length(); i++) {
            response.ads.add(Ad.createAd(array.getJSONObject(i)));
        }
        response.offset = o.optInt("offset");
        response.more = o.optBoolean("more");
        return response;
    }

    /** A page of the given ads, the last one. */
    public static MarketResponse of(List<Ad> ads) {
        MarketResponse response = new MarketResponse();
        response.ads.addAll(ads);
        // The offset becomes the list size and more stays false, so a list of 3 gives offset 3 and
        // no further page.
        response.offset = ads.size();
        return response;
    }

    public List<Ad> ads() {
        // The live list is returned, so a caller that changes it changes the response.
        return ads;
    }

    public int offset() {
        return offset;
    }

    public boolean hasMore() {
        return more;
    }
}
