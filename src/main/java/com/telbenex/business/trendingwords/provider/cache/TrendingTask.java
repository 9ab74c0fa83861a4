/*
 * Holds no state; execute only forwards the work to TrendingManager.postTask, which decides where
 * and when it runs.
 */
package com.telbenex.business.trendingwords.provider.cache;

import com.telbenex.business.trendingwords.core.TrendingManager;

/**
 * Runs a piece of the cache's work off the caller's thread, on the trending manager's executor.
 */
class TrendingTask {
    void execute(Runnable work) {
        TrendingManager.getInstance().postTask(work);
    }
}
