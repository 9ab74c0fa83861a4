/*
 * Converts dp with the system display density and rounds to the nearest pixel: at density 1.5, 3
 * dp is 4.5, which becomes 5.
 */
package com.cmcm.onews.util;

import android.content.res.Resources;

/**
 * Sizes on this screen.
 */
public class DimensionUtils {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
