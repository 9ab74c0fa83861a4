package com.telbenex.launcher.userbehavior;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on one shared cached pool that creates threads on demand and reuses idle ones.
 */
public class TaskExecutor {
    private static ExecutorService pool = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        pool.execute(task);
    }
}
