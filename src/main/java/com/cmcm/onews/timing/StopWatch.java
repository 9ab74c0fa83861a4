/*
 * Times one span with SystemClock.elapsedRealtime, which keeps counting through deep sleep. start
 * records the start and can be called again to restart. stop fixes the end only while running, so
 * a second stop, or a stop before any start, does nothing.
 */
package com.cmcm.onews.timing;

import android.os.SystemClock;

/**
 * Measures one span of time in milliseconds; elapsed counts to now while running, to stop after.
 */
public class StopWatch {
    private final String name;
    private long startTime;
    private long stopTime;
    private boolean running;

    public StopWatch(String name) {
        this.name = name;
    }

    public StopWatch start() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
        return this;
    }

    public StopWatch stop() {
        if (running) {
            stopTime = SystemClock.elapsedRealtime();
            running = false;
        }
        return this;
    }

    /** 0 until started. */
    public long getElapsedTime() {
        // A startTime of 0 is read as never started. For example, start at 1000 ms and stop at
        // 1250 ms gives 250, and until stop is called the result grows with the clock.
        if (startTime == 0) {
            return 0;
        }
        return (running ? SystemClock.elapsedRealtime() : stopTime) - startTime;
    }

    public long getElapsed() {
        return getElapsedTime();
    }

    @Override
    public String toString() {
        return name + ": " + getElapsedTime() + " ms";
    }
}
