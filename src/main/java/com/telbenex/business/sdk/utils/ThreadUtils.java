/*
 * Keeps one Handler per thread number, made lazily under a lock: 0 wraps the main looper, and any
 * other number, negative ones too, starts a HandlerThread named after it. Every post, remove and
 * check goes through getHandler, so even isOnThread starts a worker when its number was unused.
 */
package com.telbenex.business.sdk.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

/**
 * Runs work on numbered threads: 0 is the main (UI) thread, every other number a worker thread
 * of its own, started on first use. Work posted to one number runs there in order.
 */
public class ThreadUtils {
    public static final int UI = 0;

    private static final HashMap<Integer, Handler> handlers = new HashMap<>();

    /**
     * Synchronized so two callers asking for a new number at once share one handler and start only
     * one thread; getLooper waits until the started thread has its looper.
     */
    public static synchronized Handler getHandler(int thread) {
        Handler handler = handlers.get(thread);
        if (handler == null) {
            Looper looper;
            if (thread == UI) {
                looper = Looper.getMainLooper();
            } else {
                HandlerThread ht = new HandlerThread("ThreadUtils-" + thread);
                ht.start();
                looper = ht.getLooper();
            }
            handler = new Handler(looper);
            handlers.put(thread, handler);
        }
        return handler;
    }

    public static void post(int thread, Runnable task) {
        getHandler(thread).post(task);
    }

    /** Runs the task on the main (UI) thread, after the work already posted there. */
    public static void post(Runnable task) {
        post(UI, task);
    }

    public static void postDelayed(int thread, Runnable task, long delayMillis) {
        getHandler(thread).postDelayed(task, delayMillis);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        postDelayed(UI, task, delayMillis);
    }

    /** Runs the task now when already on that thread, else posts it there. */
    public static void execute(int thread, Runnable task) {
        // Running inline puts the task ahead of anything already queued on that thread; posting
        // keeps queue order.
        if (isOnThread(thread)) {
            task.run();
        } else {
            post(thread, task);
        }
    }

    public static void postTask(int thread, Runnable task) {
        post(thread, task);
    }

    public static void postToThread(int thread, Runnable task) {
        post(thread, task);
    }

    public static void runOnUiThread(Runnable task) {
        execute(UI, task);
    }

    /** Posts the task to the background worker, thread 1. */
    public static void runOnWorker(Runnable task) {
        post(1, task);
    }

    public static void removeCallbacks(int thread, Runnable task) {
        getHandler(thread).removeCallbacks(task);
    }

    public static void removeTask(int thread, Runnable task) {
        removeCallbacks(thread, task);
    }

    public static boolean isOnThread(int thread) {
        // Compares the number's looper with the caller's; a thread without a looper gets null from
        // myLooper, so it is never on any number.
        return getHandler(thread).getLooper() == Looper.myLooper();
    }

    /** Makes the main thread's handler, before any work is posted. */
    public static void init() {
        getHandler(UI);
    }

    public static void assertUiThread() {
        checkThread(UI);
    }

    public static boolean isUiThread() {
        return isOnThread(UI);
    }

    /** Fails when called off the given thread. */
    public static void checkThread(int thread) {
        if (!isOnThread(thread)) {
            throw new IllegalStateException("must run on thread " + thread + ", not " + Thread.currentThread().getName());
        }
    }
}
