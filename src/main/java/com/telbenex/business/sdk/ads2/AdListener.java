/*
 * Callbacks from the ad queue: the start of a load, its results with the group and task caches,
 * errors, clicks, and updates for one type. onAdUpdated has an empty default, so only listeners
 * that follow the queues override it.
 */
package com.telbenex.business.sdk.ads2;

import com.telbenex.business.sdk.AdType;
import com.telbenex.business.sdk.adqueue.AdQueueLoadError;
import com.telbenex.business.sdk.adqueue.AdRequest;
import com.telbenex.business.sdk.adqueue.BaseAdItem;

import java.util.List;
import java.util.Map;

/**
 * Told by the AdQueueManager of loads (the news feed's entries among them) and of its queues.
 */
public interface AdListener {
    /** The entries a load gave; error is null unless it failed in part. */
    void onLoadResults(List results, AdQueueLoadError error, Map<String, List<BaseAdItem>> groupCache,
            Map<String, AdRequest> taskCache, boolean placementIssued);

    void onAdClicked(BaseAdItem targetAdInstance);

    void onLoadStarted();

    /**
     * Unlike onLoadResults, this callback carries only the error; the code and the cached count
     * are read from AdQueueLoadError.
     */
    void onLoadError(AdQueueLoadError error);

    /** A queue of that type changed; listeners of loads only need nothing. */
    default void onAdUpdated(AdType type) {
    }
}
