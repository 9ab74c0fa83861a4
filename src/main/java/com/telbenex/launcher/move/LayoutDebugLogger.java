/*
 * Keeps one process-wide logger whose output depends on a static mode, so setMode switches all
 * callers at once. Each entry point adds a prefix to its message, and the shared log method then
 * decides whether to write it.
 */
package com.telbenex.launcher.move;

import android.util.Log;

/**
 * The debug log of the first-run layout and the move: one session from begin to end, with the
 * request, the answer and the steps, written to the log under the tag "LayoutDebug". Mode 0 writes
 * nothing, mode 1 writes.
 */
public class LayoutDebugLogger {
    private static final String TAG = "LayoutDebug";

    /**
     * Only the value 1 turns writing on; any other value, such as 2 or -1, behaves like 0.
     */
    private static int mode = 0;
    private static LayoutDebugLogger instance;

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static boolean isEnabled() {
        return mode == 1;
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls get the same
     * instance.
     */
    public static synchronized LayoutDebugLogger getInstance() {
        if (instance == null) {
            instance = new LayoutDebugLogger();
        }
        return instance;
    }

    public void begin() {
        log("begin");
    }

    public void end() {
        log("end");
    }

    public void logRequest(String request) {
        log("request: " + request);
    }

    public void logResponse(String response) {
        log("response: " + response);
    }

    public void log(String message) {
        if (isEnabled()) {
            Log.d(TAG, message);
        }
    }
}
