/*
 * A process-wide singleton map from request subclass to its last answer: save overwrites, and get
 * returns null both for a kind never saved and for one saved as null.
 */
package com.telbenex.business.trendingwords.store;

import com.telbenex.business.trendingwords.model.TrendingData;
import com.telbenex.business.trendingwords.request.TrendingRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The last answer of each kind of request, valid or not; the reports name the service's user
 * pack from it.
 */
public class TrendingStore {
    /**
     * volatile is what makes the double-checked locking in getInstance hand out a fully
     * constructed instance to other threads.
     */
    private static volatile TrendingStore instance;

    private final Map<Class<?>, TrendingData> answers = new HashMap<Class<?>, TrendingData>();

    public static TrendingStore getInstance() {
        if (instance == null) {
            synchronized (TrendingStore.class) {
                if (instance == null) {
                    instance = new TrendingStore();
                }
            }
        }
        return instance;
    }

    public synchronized void save(TrendingRequest request, TrendingData data) {
        // The key is the runtime class, so all instances of one subclass share a single slot and
        // the last save wins.
        answers.put(request.getClass(), data);
    }

    public synchronized TrendingData get(Class<? extends TrendingRequest> type) {
        return answers.get(type);
    }
}
