package com.telbenex.business.sdk.utils;

/**
 * Runs tasks later on the main thread, through ThreadUtils' UI handler.
 */
public class TaskScheduler {

    public static void postDelayed(Runnable task, long delayMillis) {
        ThreadUtils.postDelayed(task, delayMillis);
    }
}
