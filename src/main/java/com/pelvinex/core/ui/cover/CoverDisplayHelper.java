/*
 * A single static flag with several readers; volatile makes a write on one thread visible to reads
 * on any other.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;

/**
 * Whether the cover (lock screen or charging screen) is showing now: ScreenController sets it
 * while its screen shows, LockerService resets it when it stops.
 */
public class CoverDisplayHelper {

    private static volatile boolean showing;

    public static void setShowing(boolean value) {
        showing = value;
    }

    public static boolean isShowing() {
        return showing;
    }

    public static boolean isCoverShowing() {
        return showing;
    }

    /** The cover's page can be seen, so what it shows counts as seen. */
    public static boolean isAvailable() {
        return showing;
    }

    /**
     * Clears the flag whatever context or stopped are given.
     */
    public static void reset(Context context, boolean stopped) {
        showing = false;
    }
}
