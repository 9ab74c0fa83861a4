/*
 * Pairs an engine id with its base address and builds request addresses from it by adding a path
 * and query parameters with Uri.Builder, which encodes the values; each address goes through
 * ServerUrls.of before it is returned.
 */
package com.telbenex.business.sdk.search.model;

import android.net.Uri;

import com.telbenex.launcher.util.ServerUrls;

/**
 * A web search engine: its address, and where it answers a word with results and with suggestions
 * (the word and the source are put in the address's query).
 */
public class SearchEngine {
    private final int id;
    private final String url;

    public SearchEngine(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    /** The engine's address, as the reports name it. */
    public String getUrl() {
        return url;
    }

    public String getSearchUrl(String queryWord) {
        // Same as the two-argument form with no source, so the address carries no src parameter.
        return getSearchUrl(null, queryWord);
    }

    /** The results page of the word; source tells the engine where the search came from. */
    public String getSearchUrl(String source, String queryWord) {
        // A null word still gives a q parameter, set to empty; the word "a b" is added as q=a%20b.
        Uri.Builder builder = Uri.parse(url + "/search").buildUpon()
                .appendQueryParameter("q", queryWord == null ? "" : queryWord);
        if (source != null) {
            builder.appendQueryParameter("src", source);
        }
        return ServerUrls.of(builder.build().toString());
    }

    /** The suggestions for the word: {"suggestions":["..",..]}. */
    public String getSuggestUrl(String queryWord) {
        return ServerUrls.of(Uri.parse(url + "/suggest").buildUpon()
                .appendQueryParameter("q", queryWord).build().toString());
    }
}
