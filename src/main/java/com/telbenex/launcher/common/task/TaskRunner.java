/*
 * Queues a Runnable onto the UI thread through ThreadUtils instead of running it in place.
 */
package com.telbenex.launcher.common.task;

import com.telbenex.business.sdk.utils.ThreadUtils;

/**
 * Runs a task on the main thread, after the work in hand there.
 */
public class TaskRunner {

    public static void execute(Runnable task) {
        ThreadUtils.post(ThreadUtils.UI, task);
    }
}
