/*
 * A Runnable that asks AdLoader for count ads at its AdType's placement number. Acting as the
 * loader's StyleAdapter, it receives the answer and puts each returned AdItem into the manager's
 * queue for that type. Running it only starts the request; queuing happens later, in
 * onLoadSuccess.
 */
package com.telbenex.business.sdk.ads2;

import com.adloader.AdLoader;
import com.adloader.LoadError;
import com.adloader.StyleAdapter;
import com.telbenex.business.sdk.AdItem;
import com.telbenex.business.sdk.AdType;

import java.util.List;

/**
 * Asks the ad loader for count ads of the type's placement and queues those it gives (the SDK's
 * ad items) in the manager. The ad loader here answers no ad, so nothing is queued.
 */
class LoadAdTask implements Runnable, StyleAdapter {
    private final AdQueueManager manager;
    private final AdType type;
    private final int count;

    LoadAdTask(AdQueueManager manager, AdType type, int count) {
        this.manager = manager;
        this.type = type;
        this.count = count;
    }

    /** The ad loader's placement of each queue: its position in AdType, from 1. */
    static int placementOf(AdType type) {
        // The first AdType constant maps to placement 1 and the third to 3, so reordering AdType
        // changes every placement.
        return type.ordinal() + 1;
    }

    @Override
    public void run() {
        AdLoader.getInstance().loadAds(placementOf(type), this, count, 0);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onLoadSuccess(List ads) {
        // A null list is ignored, and entries that are not AdItems are skipped instead of failing.
        if (ads != null) {
            for (Object ad : ads) {
                if (ad instanceof AdItem) {
                    manager.addAdData(type, (AdItem) ad);
                }
            }
        }
    }

    /**
     * Errors are dropped: nothing is queued and the manager is not told.
     */
    @Override
    public void onLoadError(LoadError error) {
    }
}
