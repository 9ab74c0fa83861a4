/*
 * Queues database writes on their own worker thread, started on the first post, so writes never
 * overlap and run in post order.
 */
package com.cmcm.onews.util;

/**
 * The thread that writes the news database, one write after another.
 */
public class DBBackgroundThread {
    private static final WorkerThread THREAD = new WorkerThread("onews-db");

    public static void post(Runnable runnable) {
        THREAD.handler().post(runnable);
    }
}
