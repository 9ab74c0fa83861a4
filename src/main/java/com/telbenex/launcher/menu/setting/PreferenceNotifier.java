/*
 * Holds lists of PreferenceListener objects keyed by a string. notifyListeners calls
 * refreshTemperature on each listener filed under the given key. Only getInstance is synchronized;
 * the map itself has no locking.
 */
package com.telbenex.launcher.menu.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class PreferenceNotifier {
    private HashMap<String, ArrayList<PreferenceListener>> listeners = new HashMap<String, ArrayList<PreferenceListener>>();

    private static PreferenceNotifier instance;

    public static synchronized PreferenceNotifier getInstance() {
        if (instance == null) {
            instance = new PreferenceNotifier();
        }
        return instance;
    }

    /**
     * Duplicates are allowed: adding the same listener twice gets it notified twice, and one
     * removeListener call removes only one entry.
     */
    public void addListener(String key, PreferenceListener adapter) {
        if (listeners.containsKey(key)) {
            ArrayList<PreferenceListener> items = listeners.get(key);
            items.add(adapter);
        } else {
            ArrayList<PreferenceListener> items = new ArrayList<PreferenceListener>();
            items.add(adapter);
            listeners.put(key, items);
        }
    }

    public void removeListener(String key, PreferenceListener adapter) {
        if (listeners.containsKey(key)) {
            ArrayList<PreferenceListener> items = listeners.get(key);
            items.remove(adapter);
            if (items.size() == 0) {
                listeners.remove(key);
            }
        }
    }

    public void notifyListeners(String key) {
        ArrayList<PreferenceListener> items = listeners.get(key);
        if (items != null) {
            // refreshTemperature must not add or remove listeners for this key, because the
            // for-each iterator would then throw ConcurrentModificationException.
            for (PreferenceListener adapter : items) {
                if (adapter != null) {
                    adapter.refreshTemperature();
                }
            }
        }
    }
}
