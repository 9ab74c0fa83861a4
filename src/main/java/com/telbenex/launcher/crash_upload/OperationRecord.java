/*
 * Stores an operation type with its offset from a start time on the uptime clock; toString gives
 * text such as "1500ms tap".
 */
package com.telbenex.launcher.crash_upload;

import android.os.SystemClock;

/**
 * One recorded user operation: its type and when it happened, in milliseconds since the crash
 * manager started, as the crash log lists it.
 */
class OperationRecord {
    final String type;
    final long time;

    OperationRecord(String type, long startTime) {
        this.type = type;
        this.time = SystemClock.uptimeMillis() - startTime;
    }

    @Override
    public String toString() {
        return time + "ms " + type;
    }
}
