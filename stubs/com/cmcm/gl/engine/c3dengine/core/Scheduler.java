package com.cmcm.gl.engine.c3dengine.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the GL engine's scheduler. With no GL thread, the engine's work and the UI's both
 * run on the main looper.
 */
public final class Scheduler {
    private static Scheduler instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Scheduler() {
    }

    public static synchronized Scheduler getInstance() {
        if (instance == null) {
            instance = new Scheduler();
        }
        return instance;
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    public void postToGLThread(Runnable r) {
        post(r);
    }

    public void postToUIThread(Runnable r) {
        post(r);
    }
}
