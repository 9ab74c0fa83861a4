/*
 * Uses the system display metrics, not a context's, so 2 dp at density 1.75 gives 3.5 + 0.5, cast
 * to 4 px.
 */
package com.telbenex.business.sdk.utils;

import android.content.res.Resources;

/**
 * Density-independent pixels to pixels, at the display's density.
 */
public class DensityUtils {
    /** Rounded to the nearest pixel: 1.5 px becomes 2. */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
