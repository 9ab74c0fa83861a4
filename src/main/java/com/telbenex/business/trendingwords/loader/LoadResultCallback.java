/*
 * Receives preset and hot word lists with their times and a from-cache flag for each.
 */
package com.telbenex.business.trendingwords.loader;

import java.util.List;

public interface LoadResultCallback {
    void onResult(boolean presetFromCache, boolean hotFromCache,
                  long presetTime, long hotTime,
                  List presetWords, List hotWords);
}
