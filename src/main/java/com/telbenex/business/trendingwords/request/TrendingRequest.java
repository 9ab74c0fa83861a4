/*
 * Declares the single load step every concrete request implements; TrendingStore files each answer
 * under the concrete subclass that produced it.
 */
package com.telbenex.business.trendingwords.request;

import com.telbenex.business.trendingwords.model.TrendingData;

/**
 * A load from the trending words service, run on the caller's (worker) thread; null when there
 * was no usable answer.
 */
public abstract class TrendingRequest {
    public abstract TrendingData load();
}
