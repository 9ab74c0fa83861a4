/*
 * Creates one HandlerThread the first time it is asked for and hands out its Handler. The getter
 * is synchronized, so concurrent first calls share a single thread, and nothing here ever quits
 * it.
 */
package com.pelvinex.core.watcher;

import android.os.Handler;
import android.os.HandlerThread;

/** One background thread for the cover's work that should not hold up the screen. */
public class BackgroundThread {

    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("cover-background");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
