package com.telbenex.launcher.util;

import android.view.View;

/**
 * View helpers of the launcher's pages.
 */
public class BitmapUtils {

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
