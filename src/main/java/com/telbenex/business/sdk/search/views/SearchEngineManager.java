package com.telbenex.business.sdk.search.views;

import com.telbenex.business.sdk.search.model.SearchEngine;
import com.telbenex.launcher.util.ServerUrls;

/**
 * The web search engine that searches use: the search service's (search.example, or the
 * launcher.server setting).
 */
public class SearchEngineManager {
    private static SearchEngineManager instance;

    private final SearchEngine current = new SearchEngine("Web", ServerUrls.of("https://search.example/search?q="));

    public static synchronized SearchEngineManager getInstance() {
        if (instance == null) {
            instance = new SearchEngineManager();
        }
        return instance;
    }

    public SearchEngine getCurrentEngine() {
        return current;
    }
}
