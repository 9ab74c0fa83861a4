/*
 * One shared instance maps channel names to observer lists. register and unregister hold its lock,
 * and post calls the observers outside the lock.
 */
package com.telbenex.launcher.infra.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Named channels of events: observers register for a channel and are told of each event posted
 * on it. An observer registered twice is told once.
 */
public class EventCenter {
    private static final EventCenter instance = new EventCenter();

    private final HashMap<String, List<EventObserver>> observers = new HashMap<String, List<EventObserver>>();

    public static EventCenter getInstance() {
        return instance;
    }

    public synchronized void register(String channel, EventObserver observer) {
        List<EventObserver> list = observers.get(channel);
        if (list == null) {
            list = new ArrayList<EventObserver>();
            observers.put(channel, list);
        }
        // Equality decides duplicates, so an observer equal to one already registered is skipped.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void unregister(String channel, EventObserver observer) {
        List<EventObserver> list = observers.get(channel);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void post(Event event) {
        List<EventObserver> list;
        synchronized (this) {
            List<EventObserver> registered = observers.get(event.getChannel());
            // The list is copied under the lock, so observers may register or unregister during
            // onEvent without disturbing this loop. An observer removed meanwhile still gets this
            // event, and an unknown channel gives an empty loop.
            list = registered == null ? new ArrayList<EventObserver>() : new ArrayList<EventObserver>(registered);
        }
        for (EventObserver observer : list) {
            observer.onEvent(event);
        }
    }
}
