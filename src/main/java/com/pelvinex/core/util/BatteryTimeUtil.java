/*
 * Static helpers: whole hours and rounded minutes of a fractional hour count, a time-of-day
 * string, and the cache lifetime that ActivityQueryCache reads.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.text.format.DateUtils;

/** Time helpers of the cover: hours and minutes of a time in hours, and the query cache's age. */
public class BatteryTimeUtil {

    /** How long, in ms, ActivityQueryCache serves its last query. */
    public static long cacheTime = 60 * 1000L;

    /** Whole hours of a time given in hours: 2.5 gives 2. */
    public static int getHours(float hours) {
        // The cast truncates toward zero, so -2.5 gives -2.
        return (int) hours;
    }

    /** The minutes past the whole hours: 2.5 gives 30. */
    public static int getMinutes(float hours) {
        // % 60 keeps the result in 0..59. For 2.999 the fraction times 60 is 59.94, which rounds
        // to 60 and becomes 0.
        return Math.round((hours - (int) hours) * 60f) % 60;
    }

    public static String formatTime(Context context, long time) {
        // time is in epoch milliseconds. Only the time of day is shown, formatted for the
        // context's locale.
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
    }
}
