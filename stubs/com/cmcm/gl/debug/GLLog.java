/*
 * Each line goes to Android's log and into a buffer of the latest 200, the oldest being dropped
 * first.
 */
package com.cmcm.gl.debug;

import android.util.Log;

import java.util.ArrayDeque;

/**
 * Stand-in for the GL engine's log: writes to Android's log and keeps the latest lines, which
 * the engine host hands to crash reports.
 */
public final class GLLog {
    private static final int KEPT_LINES = 200;
    private static final ArrayDeque<String> lines = new ArrayDeque<String>();

    private GLLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
        keep("D/" + tag + ": " + message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
        keep("I/" + tag + ": " + message);
    }

    public static void print(String message) {
        info("GLLog", message);
    }

    /** The kept lines, oldest first, one a line. */
    public static synchronized String dump() {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(line).append('\n');
        }
        return out.toString();
    }

    public static synchronized boolean isEmpty() {
        return lines.isEmpty();
    }

    private static synchronized void keep(String line) {
        if (lines.size() == KEPT_LINES) {
            lines.removeFirst();
        }
        lines.addLast(line);
    }
}
