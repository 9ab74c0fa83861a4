/*
 * Queues report tasks on one worker thread, started on first use; delayed tasks run in the order
 * they fall due.
 */
package com.cmcm.onews.util;

/**
 * The thread that builds and sends the reports, in the order they were queued.
 */
public class ReportThread {
    private static final WorkerThread THREAD = new WorkerThread("onews-report");

    public static void enqueue(Runnable task) {
        THREAD.handler().post(task);
    }

    public static void enqueue(Runnable task, long delayMillis) {
        THREAD.handler().postDelayed(task, delayMillis);
    }
}
