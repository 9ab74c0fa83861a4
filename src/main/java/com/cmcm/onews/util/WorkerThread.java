/*
 * Starts a named HandlerThread on the first handler() call and keeps its Handler; being
 * synchronized, concurrent first calls start only one thread.
 */
package com.cmcm.onews.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread that runs what is posted to it in order.
 */
class WorkerThread {
    private final String name;
    private Handler handler;

    WorkerThread(String name) {
        this.name = name;
    }

    synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
