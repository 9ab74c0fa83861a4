/*
 * Holds a fixed list of two search engines and picks the current one by matching the engine id
 * stored in the app settings.
 */
package com.telbenex.business.sdk.search.views;

import com.telbenex.business.sdk.SearchSettings;
import com.telbenex.business.sdk.config.AppConfig;
import com.telbenex.business.sdk.search.model.SearchEngine;

import java.util.Arrays;
import java.util.List;

/**
 * The web search engines and the one chosen (SearchSettings' default engine id; the first until
 * one is chosen).
 */
public class SearchEngineManager {
    private static final SearchEngineManager INSTANCE = new SearchEngineManager();

    private final List<SearchEngine> engines = Arrays.asList(
            new SearchEngine(0, "https://search.example"),
            new SearchEngine(1, "https://find.example"));

    public static SearchEngineManager getInstance() {
        return INSTANCE;
    }

    public SearchEngine getCurrentEngine() {
        SearchSettings settings = AppConfig.getInstance().getSettings();
        // Without settings, -999 matches no engine id, so the loop falls through to the first
        // engine; an unknown stored id falls back the same way.
        int id = settings == null ? -999 : settings.getDefaultEngineId();
        for (SearchEngine engine : engines) {
            if (engine.getId() == id) {
                return engine;
            }
        }
        return engines.get(0);
    }
}
