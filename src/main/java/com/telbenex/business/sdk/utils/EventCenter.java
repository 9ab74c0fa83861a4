/*
 * Singleton registry of listeners per event number, kept in a SparseArray guarded by the instance
 * lock. Registering adds a listener once per event and unregistering removes it. post queues
 * delivery onto the UI thread, where the list is copied under the lock and the copy is walked
 * outside it, so a listener can change registrations while it is being told.
 */
package com.telbenex.business.sdk.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's events by number: 1 the games were loaded, 2 the screen was locked or unlocked
 * (data: Boolean), 4 the balloon's content changed. Listeners are told on the main thread.
 */
public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    private final SparseArray<List<EventListener2>> listeners = new SparseArray<List<EventListener2>>();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int event, EventListener2 listener) {
        List<EventListener2> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<EventListener2>();
            listeners.put(event, list);
        }
        // Skips duplicates, so a listener registered twice is still called once per post.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(int event, EventListener2 listener) {
        List<EventListener2> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void post(final int event, final Object data, final Object extra) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<EventListener2> list;
                synchronized (EventCenter.this) {
                    List<EventListener2> registered = listeners.get(event);
                    // An event nobody registered for yields an empty copy, and the post does
                    // nothing.
                    list = registered == null ? new ArrayList<EventListener2>() : new ArrayList<EventListener2>(registered);
                }
                for (EventListener2 listener : list) {
                    listener.onEvent(event, data, extra);
                }
            }
        });
    }
}
