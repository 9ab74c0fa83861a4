/*
 * Base for repeating work on ThreadUtils thread 1: start posts tick after delay, each tick runs
 * the subclass's run and posts itself again after period, and stop removes the pending tick.
 */
package com.telbenex.business.sdk.data;

import com.telbenex.business.sdk.utils.ThreadUtils;

/**
 * Work that runs on the SDK's worker thread (ThreadUtils thread 1) delay ms after start(), then
 * every period ms until stop(); refresh asks for it out of turn.
 */
public abstract class PeriodicTask implements Runnable {
    static final int THREAD = 1;

    private final long delay;
    private final long period;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            PeriodicTask.this.run();
            // Reposted after run returns, so each period counts from the end of a run, and a run
            // that throws ends the repetition.
            ThreadUtils.postDelayed(THREAD, this, period);
        }
    };

    public PeriodicTask(long delay, long period) {
        this.delay = delay;
        this.period = period;
    }

    public void start() {
        // Removing first keeps a second start from leaving two tick chains running.
        ThreadUtils.removeCallbacks(THREAD, tick);
        ThreadUtils.postDelayed(THREAD, tick, delay);
    }

    public void stop() {
        ThreadUtils.removeCallbacks(THREAD, tick);
    }

    public abstract void refresh(boolean loadDetail);
}
