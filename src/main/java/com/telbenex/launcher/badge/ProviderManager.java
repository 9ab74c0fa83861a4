/*
 * Keeps a process-wide registry, created lazily behind a lock, with at most one listener per item.
 * A later registration for an equal item replaces the earlier one.
 */
package com.telbenex.launcher.badge;

import com.telbenex.launcher.ItemInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the icon views that show an item's unread count, one listener an item.
 */
public class ProviderManager {
    private static ProviderManager instance;

    /**
     * Keys are matched by ItemInfo's equals and hashCode. All access goes through synchronized
     * methods of the single instance.
     */
    private final Map<ItemInfo, CountListener> listeners = new HashMap<>();

    public static synchronized ProviderManager getInstance() {
        if (instance == null) {
            instance = new ProviderManager();
        }
        return instance;
    }

    public synchronized void addListener(CountListener listener, ItemInfo item) {
        listeners.put(item, listener);
    }

    /** Removes the listener only while it is still the one registered for the item. */
    public synchronized void removeListener(CountListener listener, ItemInfo item) {
        // The comparison is by identity, so a view that has already been replaced for the item
        // cannot unregister its successor.
        if (listeners.get(item) == listener) {
            listeners.remove(item);
        }
    }
}
