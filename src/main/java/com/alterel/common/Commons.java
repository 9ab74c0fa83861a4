package com.alterel.common;

import android.content.Context;

/**
 * Shared helpers of the app pages.
 */
public class Commons {

    /**
     * Density-independent pixels to whole pixels, rounded to the nearest.
     */
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
