package com.telbenex.launcher.memory;

import android.os.SystemClock;

class MemorySnapshot {

    /** Cached memory usage percentage. */
    int percent;
    /** Uptime at which the cached percentage was recorded, 0 if none. */
    long timestamp;

    final MemoryMonitor owner;

    MemorySnapshot(MemoryMonitor owner) {
        this.owner = owner;
    }

    /**
     * Expired when never set (0) or more than 30,000 ms from now.
     */
    final boolean isExpired() {
        return timestamp == 0 ||
                Math.abs(SystemClock.uptimeMillis() - timestamp) > 30 * 1000;
    }
}
