/*
 * Singleton BaseRequest for the store's theme lists: buildUrl makes the request address for a
 * section and a load kind, and parse turns the JSON answer into a ThemeBase of ThemeItems and
 * ItemGroups. parseList and parseTheme are static and package-level.
 */
package com.telbenex.launcher.theme;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.request.BaseRequest;
import com.telbenex.launcher.request.LoadResult;
import com.telbenex.launcher.request.LoadType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store's theme lists, by section (ThemeListAdapterBase's section types: "DATA_NEW" the new
 * themes, "DATA_HOT" the popular ones), 21 a page from the theme service. An answer is
 * {"offset":next,"hasmore":..,"data":[theme or group]}; a theme {"id","pkg","name","cover",
 * "previews":[..],"gp_url"} becomes a ThemeItem keyed by its package, a group {"group",
 * "items":[{"key","title","url"}]} an ItemGroup.
 */
public class ThemeListRequest extends BaseRequest {

    private static ThemeListRequest instance;

    public static synchronized ThemeListRequest getInstance() {
        if (instance == null) {
            instance = new ThemeListRequest();
        }
        return instance;
    }

    private ThemeListRequest() {
        setContext(LauncherApplication.getAppContext());
    }

    @Override
    public String buildUrl(String type, LoadType loadType, int page, JSONObject params) {
        LoadResult kept = (LoadResult) cache.get(type);
        // Only a next-page load continues from the offset the service last returned for this
        // section; first loads and refreshes start at 0. For example, a kept answer with offset 21
        // makes the next page start at 21.
        int offset = loadType == LoadType.LoadMore && kept != null ? kept.getOffset() : 0;
        // Any section but DATA_HOT, including DATA_CATEGORY and DATA_LOCAL, asks for the new list.
        return "http://launcher-api.example/ThemeApi/list?type=" + ("DATA_HOT".equals(type) ? "hot" : "new")
                + "&offset=" + offset + "&count=21&themev=5.0";
    }

    @Override
    public LoadResult parse(String type, String url, JSONObject json) {
        return parseList(json);
    }

    /** A list answer of the theme service (lists and searches); null without a data array. */
    static ThemeBase parseList(JSONObject json) {
        // A null answer, or one without a "data" array, gives null rather than an empty result.
        JSONArray data = json == null ? null : json.optJSONArray("data");
        if (data == null) {
            return null;
        }
        List<ThemeItem> items = new ArrayList<ThemeItem>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.optJSONObject(i);
            // Entries that are not objects are skipped.
            if (entry == null) {
                continue;
            }
            // Any entry with a "group" field is a group, whatever else it holds; the rest are
            // parsed as themes.
            if (entry.has("group")) {
                ItemGroup group = new ItemGroup();
                group.setName(entry.optString("group"));
                JSONArray entries = entry.optJSONArray("items");
                for (int j = 0; entries != null && j < entries.length(); j++) {
                    JSONObject e = entries.optJSONObject(j);
                    ThemeItemData d = new ThemeItemData();
                    d.key = e.optString("key");
                    d.title = e.optString("title");
                    d.url = e.optString("url");
                    group.getItems().add(d);
                }
                items.add(group);
            } else {
                items.add(parseTheme(entry));
            }
        }
        ThemeBase result = new ThemeBase();
        result.setItems(items);
        // optInt and optBoolean give 0 and false when the fields are missing, so such an answer
        // reports no further page.
        result.setOffset(json.optInt("offset"));
        result.setHasMore(json.optBoolean("hasmore"));
        // The time of parsing, not a time from the service.
        result.setTimestamp(System.currentTimeMillis());
        return result;
    }

    static ThemeItem parseTheme(JSONObject json) {
        ThemeItem item = new ThemeItem();
        item.setId(json.optString("id"));
        // The package serves as both key and package name, the same key an installed copy of the
        // theme gets in getInstalledThemes.
        item.setKey(json.optString("pkg"));
        item.setPackName(json.optString("pkg"));
        item.setName(json.optString("name"));
        item.setImageKey(json.optString("cover"));
        // The cover is used as both the image key and the icon key; missing fields become empty
        // strings through optString.
        item.setIconKey(json.optString("cover"));
        item.setUrl(json.optString("gp_url"));
        JSONArray previews = json.optJSONArray("previews");
        for (int i = 0; previews != null && i < previews.length(); i++) {
            item.getPreviews().add(previews.optString(i));
        }
        return item;
    }
}
