/*
 * Each obtain builds a new NewsWebView on the application context and loads the template into it;
 * updateState records an article's state by content id in a static map.
 */
package com.cmcm.onews.util.template;

import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.ui.NewsWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the detail pages' web view with the article page template loaded, and keeps what
 * became of each article there (4: shared).
 */
public class WebViewPool {
    private static final WebViewPool INSTANCE = new WebViewPool();
    private static final Map<String, Integer> states = new HashMap<String, Integer>();

    public static WebViewPool getInstance() {
        return INSTANCE;
    }

    public NewsWebView obtain() {
        NewsWebView view = new NewsWebView(ONewsGlobals.instance.getAppContext());
        view.loadTemplate();
        return view;
    }

    /**
     * Synchronized because the map is a plain HashMap; a later state for the same id replaces the
     * earlier one.
     */
    public static synchronized void updateState(int state, String contentId) {
        states.put(contentId, state);
    }
}
