/*
 * A single static hop onto the UI queue, made through ThreadUtils.post with its UI key.
 */
package com.telbenex.launcher.util.common;

import com.telbenex.business.sdk.utils.ThreadUtils;

/**
 * Runs short tasks on the main thread, after the work in hand there.
 */
public class TaskRunner {

    public static void post(Runnable task) {
        ThreadUtils.post(ThreadUtils.UI, task);
    }
}
