/*
 * Queues runnables on one worker thread, started on the first post, which runs them one at a time
 * in order.
 */
package com.cmcm.onews.util;

/**
 * The news SDK's thread for slow work (settings, local data).
 */
public class BackgroundThread {
    private static final WorkerThread THREAD = new WorkerThread("onews-background");

    public static void post(Runnable runnable) {
        THREAD.handler().post(runnable);
    }
}
