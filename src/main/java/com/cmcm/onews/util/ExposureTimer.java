/*
 * Adds resumed time to total; since is -1 while paused, so a second resume or pause is ignored.
 * Resumed at 1000 ms and paused at 4000 ms adds 3000.
 */
package com.cmcm.onews.util;

import android.os.SystemClock;

/**
 * How long a page was in sight: counts while resumed, stops on pause.
 */
public class ExposureTimer {
    private long total;
    private long since = -1;

    public synchronized void resume() {
        if (since < 0) {
            since = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void pause() {
        if (since >= 0) {
            total += SystemClock.elapsedRealtime() - since;
            since = -1;
        }
    }
}
