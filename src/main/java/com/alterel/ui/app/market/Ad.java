/*
 * Parses one market entry from JSON into an object that stays fixed except for the installed flag
 * and installedStatus. The text form parses into a JSONObject and hands it to the object form,
 * which reads every field with opt getters so that absent keys never throw.
 */
package com.alterel.ui.app.market;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app the market offers, as its server gives it: package, title, description, category, the
 * store page's address, a deep link (empty for none) and its kind; whether it is installed is found on load.
 */
public class Ad {
    private String pkg;
    private String title;
    private String desc;
    private String category;
    private String pkgUrl;
    private String deepLink;
    private int type;
    private boolean installed;
    private int versionCode;
    /** Set by the promotion grid: 0 not installed, 1 installed, 2 an older version installed. */
    public int installedStatus;

    /** The app of one JSON object's text; null when the text is none. */
    public static Ad createAd(String json) {
        try {
            // Text that doesn't parse as a JSON object gives null rather than an exception.
            return createAd(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static Ad createAd(JSONObject o) {
        Ad ad = new Ad();
        // Absent keys read as empty strings and absent numbers as 0.
        ad.pkg = o.optString("pkg");
        ad.title = o.optString("title");
        ad.desc = o.optString("desc");
        ad.category = o.optString("category");
        ad.pkgUrl = o.optString("pkg_url");
        ad.deepLink = o.optString("deeplink");
        ad.type = o.optInt("type");
        ad.versionCode = o.optInt("version_code");
        // installed is not read from the JSON; it stays false until setInstalled is called.
        return ad;
    }

    public String getPkg() {
        return pkg;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCategory() {
        return category;
    }

    public String getPkgUrl() {
        return pkgUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    /** The market's kind of it: 1 an app, 2 a game. */
    public int getType() {
        return type;
    }

    /** The version the market offers; 0 when its answer names none. */
    public int getVersionCode() {
        return versionCode;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
