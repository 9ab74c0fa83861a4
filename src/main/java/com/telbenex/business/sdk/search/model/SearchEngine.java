package com.telbenex.business.sdk.search.model;

import android.net.Uri;

/**
 * A web search engine: its name and the address that a query is appended to.
 */
public class SearchEngine {
    private final String name;
    private final String url;

    public SearchEngine(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    /** The engine's page for the query (encoded; empty gives its first page). */
    public String getSearchUrl(String query) {
        return url + Uri.encode(query == null ? "" : query);
    }
}
