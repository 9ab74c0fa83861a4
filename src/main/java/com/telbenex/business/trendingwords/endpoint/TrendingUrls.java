/*
 * Builds the words URL from the manager's provider and channel, adding the preset and hot counts,
 * and passes the report address through ServerUrls.of.
 */
package com.telbenex.business.trendingwords.endpoint;

import android.net.Uri;

import com.telbenex.business.trendingwords.core.RequestProvider;
import com.telbenex.business.trendingwords.core.TrendingManager;
import com.telbenex.business.trendingwords.core.WordsConfig;
import com.telbenex.launcher.util.ServerUrls;

/**
 * The trending words service's addresses: the words through the host's RequestProvider (for the
 * manager's channel), the reports at https://trending.api.example/api/report.
 */
public class TrendingUrls {

    /** The words the config enables, up to the larger of their limits. */
    public static String getPresetAndHotUrl(WordsConfig config) {
        TrendingManager manager = TrendingManager.getInstance();
        // end is the larger enabled limit, a disabled list counting 0: preset on with 5 and hot
        // off with 10 gives end 5, preset=5 and hot=0.
        int end = Math.max(config.isPresetEnabled() ? config.getPresetLimit() : 0,
                config.isHotWordsEnabled() ? config.getHotLimit() : 0);
        // The manager's provider must be the manager package's RequestProvider, or this cast
        // throws ClassCastException; appendQueryParameter encodes the added values.
        return Uri.parse(((com.telbenex.business.trendingwords.manager.RequestProvider) manager.getRequestProvider())
                .getTrendingUrl(manager.getChannel(), end)).buildUpon()
                .appendQueryParameter("preset", config.isPresetEnabled() ? String.valueOf(config.getPresetLimit()) : "0")
                .appendQueryParameter("hot", config.isHotWordsEnabled() ? String.valueOf(config.getHotLimit()) : "0")
                .build().toString();
    }

    public static String getReportUrl() {
        return ServerUrls.of("https://trending.api.example/api/report");
    }
}
