/*
 * One static Handler on the main looper; removeCallbacks cancels a pending task only when it is
 * given the same Runnable object that was posted.
 */
package com.pelvinex.core.common;

import android.os.Handler;
import android.os.Looper;

/** Runs the cover's delayed tasks on the main thread. */
public class TaskScheduler {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

    public static void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
