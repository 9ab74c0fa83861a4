package com.pelvinex.core.util.notification;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * getInstance must run before dpToPx or getScaleFactor, which read the static metrics. The metrics
 * from the first context are kept.
 */
public class DisplayUtils {
    private static DisplayUtils instance;
    /**
     * Null until first computed, then cached.
     */
    public static Float scaleFactor;
    private static Class metricsClass = null;
    public static float scale = 1.0F;
    public static DisplayMetrics displayMetrics = null;
    private static int cachedDensityRes = -1;


    private static float convertDimension(int unit, float value,
                                          DisplayMetrics metrics) {
        float convertResult = 0.0f;
        // Only dp and sp go through TypedValue; other standard units return 0.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP: {
                convertResult = TypedValue.applyDimension(unit, value,
                        metrics);
                break;
            }
            // pixels to dp
            case 6: {
                convertResult = value / metrics.density;
                break;
            }
            // pixels to sp
            case 7: {
                convertResult = value / metrics.scaledDensity;
                break;
            }
            // dp scaled by the screen height factor
            case 8: {
                convertResult = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, value
                                * getScaleFactor(), metrics);
                break;
            }
            default: {
                break;
            }
        }
        return convertResult;
    }

    /**
     * Truncates toward zero: 2.5 dp at density 1.5 is 3.75, giving 3 px.
     */
    public static int dpToPx(float f) {
        return (int) convertDimension(TypedValue.COMPLEX_UNIT_DIP, f,
                displayMetrics);
    }

    public static float getScaleFactor() {
        if (scaleFactor == null) {
            // Screen height relative to 1280 px at density 2. For example, 1280 px at density 2.0
            // gives 1.0, and at density 1.5 gives 1.33.
            scaleFactor = (2.0f * displayMetrics.heightPixels)
                    / (1280.0f * displayMetrics.density);
        }
        return scaleFactor.floatValue();
    }

    public static DisplayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayUtils();
        }
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        return instance;
    }
}
