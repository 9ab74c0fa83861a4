/*
 * Singleton that sends one launcher_search_show analytics event per report call, with the location
 * number passed as a string parameter.
 */
package com.telbenex.business.sdk.stat;

import android.content.Context;

import com.telbenex.business.sdk.config.Analytics;

/**
 * Reports that the search was first shown, and where.
 */
public class ShowStat {
    private static final ShowStat INSTANCE = new ShowStat();

    public static ShowStat getInstance() {
        return INSTANCE;
    }

    public void report(Context context, int location) {
        Analytics.report(false, "launcher_search_show", "location", String.valueOf(location));
    }
}
