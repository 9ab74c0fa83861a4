/*
 * getCurrent reads the last battery broadcast the system kept. It turns level and scale into a
 * percent and the plug state into charging. The constructor is package-private, so code outside
 * the package gets instances only from getCurrent.
 */
package com.telbenex.launcher.externals.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery as the last battery broadcast tells it: charge in percent and whether it charges.
 */
public class BatteryAppState {
    public final int percent;
    public final boolean charging;

    BatteryAppState(int percent, boolean charging) {
        this.percent = percent;
        this.charging = charging;
    }

    /** The current state; 100 and not charging when the system has told nothing yet. */
    public static BatteryAppState getCurrent() {
        // A null receiver registers nothing and just returns the sticky ACTION_BATTERY_CHANGED
        // intent, or null.
        Intent status = AppContextHolder.getAppContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return new BatteryAppState(100, false);
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level 45 on scale 50 gives 90. With a scale of 0 or less, the level is taken as the
        // percent. Any non-zero plug type counts as charging.
        return new BatteryAppState(scale > 0 ? level * 100 / scale : level,
                status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
    }
}
