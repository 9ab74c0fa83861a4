/*
 * Builds a new map on each call from the usage stats the system aggregates by package over the
 * past 24 hours. Only apps with foreground time are kept. Without the service or without stats,
 * the map is empty.
 */
package com.telbenex.launcher.externals.battery;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * How long each app was in use over the last day (ms in the foreground), as the system's usage
 * stats tell it; empty where the launcher may not read them.
 */
public class UsageStatsStore {
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms; the L makes the product a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static HashMap<String, Long> getUsageStats() {
        HashMap<String, Long> usage = new HashMap<String, Long>();
        UsageStatsManager usm = (UsageStatsManager) AppContextHolder.getAppContext()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        Map<String, UsageStats> stats = usm == null ? null : usm.queryAndAggregateUsageStats(now - DAY, now);
        if (stats != null) {
            for (Map.Entry<String, UsageStats> entry : stats.entrySet()) {
                long time = entry.getValue().getTotalTimeInForeground();
                // Apps with 0 ms are left out, so a key in the map always means some foreground
                // time.
                if (time > 0) {
                    usage.put(entry.getKey(), time);
                }
            }
        }
        return usage;
    }
}
