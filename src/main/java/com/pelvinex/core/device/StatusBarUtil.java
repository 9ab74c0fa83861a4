/*
 * Reads the platform's status bar height resource by name and returns it in pixels.
 */
package com.pelvinex.core.device;

import android.content.Context;

/** Height of the status bar, 0 where the framework gives none. */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is absent, and the next line turns that into a
        // height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
