/*
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
package com.telbenex.business.trendingwords.util;

public class TimeUtil {
    public static long now() {
        return System.currentTimeMillis();
    }
}
