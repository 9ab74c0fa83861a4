/*
 * Reads plug state from the last sticky battery broadcast through the application context.
 * isCharging is true for any nonzero plug type.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.pelvinex.common.app.AppContextHolder;

/** Plug state from the sticky battery broadcast. */
public class PowerUtils {

    /** BatteryManager's plug type: 0 unplugged, 1 AC, 2 USB, 4 wireless. */
    public static int getPlugState() {
        // Registering a null receiver only returns the sticky intent and leaves nothing
        // registered.
        Intent battery = AppContextHolder.getInstance().getContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Before any battery broadcast, the result is 0, as when unplugged.
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    public static boolean isCharging() {
        return getPlugState() != 0;
    }
}
