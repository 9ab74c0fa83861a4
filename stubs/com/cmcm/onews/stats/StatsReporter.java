package com.cmcm.onews.stats;

import android.util.Log;

/**
 * Stand-in for the news SDK's statistics service (not served): shown and clicked related articles
 * go to the log only.
 */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void reportShow(String contentId) {
        Log.d("ONewsStats", "show " + contentId);
    }

    public void reportClick(String contentId) {
        Log.d("ONewsStats", "click " + contentId);
    }
}
