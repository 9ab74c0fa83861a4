/*
 * Runs a countdown on the main thread. start posts the first run after one interval. Each run
 * lowers the count and hands it to the callback, and it posts itself again only while the callback
 * returns true and ticks remain.
 */
package com.pelvinex.core.util.notification;

import android.os.Handler;
import android.os.Looper;

/** Ticks every interval ms, count times at most, telling the callback the ticks left. */
class CountdownTimer implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CountdownCallback callback;
    private final long interval;
    private int left;

    CountdownTimer(CountdownCallback callback, long interval, int count) {
        this.callback = callback;
        this.interval = interval;
        this.left = count;
    }

    CountdownTimer start() {
        handler.postDelayed(this, interval);
        return this;
    }

    void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        left--;
        // With count 3 the callback sees 2, 1 and 0. If it returns false the countdown stops
        // early, and at 0 no further post is made even if it returns true.
        if (callback.onTick(left) && left > 0) {
            handler.postDelayed(this, interval);
        }
    }
}
