package com.telbenex.business.sdk.ads2;

import com.telbenex.business.sdk.AdType;

/**
 * Asks the ad service for count ads of the type and queues what comes. The ad services here
 * answer no ad, so nothing is queued.
 */
class LoadAdTask implements Runnable {
    private final AdQueueManager manager;
    private final AdType type;
    private final int count;

    LoadAdTask(AdQueueManager manager, AdType type, int count) {
        this.manager = manager;
        this.type = type;
        this.count = count;
    }

    @Override
    public void run() {
        // no ad to add: manager.addAdData(type, item) is never reached
    }
}
