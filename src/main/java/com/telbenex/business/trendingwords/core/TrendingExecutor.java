/*
 * Adds task posting and a pending-task count to a RequestQueue supplier.
 */
package com.telbenex.business.trendingwords.core;

public interface TrendingExecutor extends RequestProvider {

    void post(Runnable r);

    int getQueueSize();
}
