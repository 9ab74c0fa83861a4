/*
 * Single holder of the host's SearchSettings, exposing one SearchConfig under three getters.
 * SearchConfig reads the settings back through this singleton on every call, so setSettings takes
 * effect at once, and while the settings are null its switches fall back to defaults.
 */
package com.telbenex.business.sdk.config;

import android.content.Context;
import android.net.Uri;

import com.telbenex.business.sdk.SearchSettings;
import com.telbenex.business.trendingwords.core.TrendingManager;
import com.telbenex.launcher.util.ServerUrls;

/**
 * The SDK's settings (the host's SearchSettings, or preferences of its own) and the switches read
 * from them.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * Null until setSettings runs.
     */
    private SearchSettings settings;
    private final SearchConfig config = new SearchConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public SearchSettings getSettings() {
        return settings;
    }

    public void setSettings(SearchSettings settings) {
        this.settings = settings;
    }

    /** The search page's switches. */
    public SearchConfig getConfig() {
        return config;
    }

    /** The games card's and the news card's switches: the same settings. */
    public SearchConfig getState() {
        // Returns the very same object as getConfig and getPreferences.
        return config;
    }

    /** The ad queue's values: the same settings. */
    public SearchConfig getPreferences() {
        return config;
    }

    /**
     * The trending words service's address for the channel, asking for up to end words in the
     * trending language: https://trending.api.example/api/words?channel=..&lang=..&end=..
     */
    public static String buildTrendingUrl(Context context, String channelId, int end) {
        // Uri.Builder encodes each value, the host package name is added as pkg, and the result
        // passes through ServerUrls.of; for example, end 20 gives end=20 in the query.
        return ServerUrls.of(Uri.parse("https://trending.api.example/api/words").buildUpon()
                .appendQueryParameter("channel", channelId)
                .appendQueryParameter("lang", TrendingManager.getInstance().getLanguage())
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("end", String.valueOf(end))
                .build().toString());
    }
}
