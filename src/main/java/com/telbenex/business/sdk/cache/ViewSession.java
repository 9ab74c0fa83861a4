/*
 * Adapts a ResultController and AdLoader2 pair to ViewTracker. It forwards start and stop, and
 * while started turns impressions and clicks into timestamped records. Each call first checks the
 * thread and does nothing when the controller is null.
 */
package com.telbenex.business.sdk.cache;

import com.telbenex.business.sdk.AdInfo;
import com.telbenex.business.sdk.AdLoader2;
import com.telbenex.business.sdk.ClickEvent;
import com.telbenex.business.sdk.ResultController;
import com.telbenex.business.sdk.TimedValue;
import com.telbenex.business.sdk.utils.ThreadUtils;

class ViewSession implements ViewTracker{
    private ResultController tracker;
    private AdLoader2 adLoader;

    /**
     * Gates stop and both event handlers; only start sets it and only stop clears it.
     */
    private boolean started = false;

    public ViewSession(ResultController tracker, AdLoader2 adLoader) {
        this.tracker = tracker;
        this.adLoader = adLoader;

        // The loader is registered as a controller callback once, at construction.
        this.tracker.addCallback(this.adLoader);
    }

    @Override
    public void init() {
        ThreadUtils.checkThread(0);
        if (tracker == null){
            return;
        }


    }

    @Override
    public void start() {
        ThreadUtils.checkThread(0);
        if (tracker == null){
            return;
        }

        started = true;
        // Forwarded on every start call, even when already started.
        tracker.start();
    }

    @Override
    public void stop() {
        ThreadUtils.checkThread(0);
        if (tracker == null){
            return;
        }

        // A stop without a prior start skips tracker.stop.
        if (started){
            tracker.stop();
        }

        started = false;
    }

    @Override
    public void onImpression(AdInfo info) {
        ThreadUtils.checkThread(0);
        if (tracker == null){
            return;
        }

        if (started){
            TimedValue data = new TimedValue();
            // Milliseconds are cut to whole seconds, e.g. 5999 ms becomes 5.
            data.timestamp = System.currentTimeMillis()/1000;
            data.value = info.id;

            tracker.setData(data);
        }
    }

    @Override
    public void onClick(AdInfo info) {
        ThreadUtils.checkThread(0);
        if (tracker == null){
            return;
        }

        if (started){
            ClickEvent data = new ClickEvent();
            data.timestamp = System.currentTimeMillis()/1000;
            // Click records carry the ad id in id rather than in value.
            data.id = info.id;

            tracker.setResultListener(data);
        }
    }
}
