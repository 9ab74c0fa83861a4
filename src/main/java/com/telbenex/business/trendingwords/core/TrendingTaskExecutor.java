/*
 * Counts posted tasks atomically so getQueueSize tells how many are waiting or running. Builds its
 * Volley queue, with a disk cache in a "trending" folder under the app's cache directory, on the
 * first request.
 */
package com.telbenex.business.trendingwords.core;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the trending words' tasks one after another on a worker thread of their own (ThreadUtils
 * thread 3), and their reports on a Volley queue of its own (plain HTTP connections).
 */
public class TrendingTaskExecutor implements TrendingExecutor {
    /**
     * ThreadUtils number of the worker; any other code posting to 3 shares this thread and its
     * order.
     */
    private static final int THREAD = 3;

    private final Context context;
    private final AtomicInteger queued = new AtomicInteger();
    private RequestQueue queue;

    public TrendingTaskExecutor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void post(final Runnable r) {
        // Counted before the post, so a task is included from the moment it is queued.
        queued.incrementAndGet();
        ThreadUtils.post(THREAD, new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } finally {
                    // Decremented in finally, so a task that throws still leaves the count.
                    queued.decrementAndGet();
                }
            }
        });
    }

    @Override
    public int getQueueSize() {
        return queued.get();
    }

    /**
     * Synchronized so concurrent first calls build and start only one queue.
     */
    @Override
    public synchronized RequestQueue getRequestQueue() {
        if (queue == null) {
            queue = new RequestQueue(new DiskBasedCache(new java.io.File(context.getCacheDir(), "trending")),
                    new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
