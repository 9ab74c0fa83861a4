/*
 * Keeps one process-wide map, created lazily, from a kind number to the app component chosen for
 * it. Every method is synchronized on the instance, so setting and clearing from different threads
 * do not overlap.
 */
package com.telbenex.launcher;

import android.content.ComponentName;
import android.util.SparseArray;

/**
 * The apps that stand for the launcher's special entries, by kind: 0 gallery, 1 dialer,
 * 2 browser, 3 camera, 4 settings, 5 sms, 6 contacts, 7 clock, 8 calendar, 9 calculator.
 */
public class SpecialAppHandler {
    private static SpecialAppHandler instance;

    /**
     * Keyed by the kind numbers listed above; SparseArray avoids boxing the int keys.
     */
    private final SparseArray<ComponentName> apps = new SparseArray<>();

    public static synchronized SpecialAppHandler getInstance() {
        if (instance == null) {
            instance = new SpecialAppHandler();
        }
        return instance;
    }

    /** The app of the kind; a later one of the same kind takes its place. */
    public synchronized void setSpecialApp(int type, ComponentName component) {
        apps.put(type, component);
    }

    public synchronized void clear() {
        // Drops every kind's app, so later setSpecialApp calls start from an empty map.
        apps.clear();
    }
}
