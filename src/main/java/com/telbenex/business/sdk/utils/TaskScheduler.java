/*
 * Starts, once per process, an hourly games check on ThreadUtils thread 2 and a LocalListLoader
 * over AdSettings, and forwards main-thread posts to ThreadUtils.
 */
package com.telbenex.business.sdk.utils;

import android.content.Context;

import com.telbenex.business.sdk.cache.loader.LocalListLoader;
import com.telbenex.business.sdk.data.AdSettings;
import com.telbenex.business.sdk.data.GameDataManager;

/**
 * The SDK's scheduled work, on a worker thread from start: the games list is loaded again when
 * the one kept is a day old, checked every hour; the default placement's entries are loaded again
 * every 45 minutes (LocalListLoader, into AdSettings).
 */
public class TaskScheduler {
    /**
     * One hour in ms, 60 × 60 × 1000 = 3,600,000: the delay between two runs of task.
     */
    static final long PERIOD = 60 * 60 * 1000L;

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private Context context;
    private boolean started;

    /**
     * Reschedules itself on the same thread after each run, so the check repeats every PERIOD; it
     * reads context, which start sets before the first post.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            GameDataManager.getInstance().loadIfStale(context);
            ThreadUtils.postDelayed(2, this, PERIOD);
        }
    };

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized together with the started flag, so a second call from any thread returns
     * without posting the task twice or starting a second loader.
     */
    public synchronized void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        this.context = context.getApplicationContext();
        ThreadUtils.post(2, task);
        new LocalListLoader(this.context, AdSettings.getInstance()).start();
    }

    /** Runs the task on the main thread after delayMillis. */
    public static void postDelayed(Runnable task, long delayMillis) {
        ThreadUtils.postDelayed(task, delayMillis);
    }

    /** Runs the task on the main thread. */
    public static void post(Runnable task) {
        ThreadUtils.post(ThreadUtils.UI, task);
    }
}
