/*
 * Combines BatteryLevel's live level and charging flag with the stage and trickle time stored in
 * PreferenceStore. getState feeds getRemainingMinutes, and getRemainingTime turns those minutes
 * into hours.
 */
package com.pelvinex.core.provider;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.screensaver.base.BatteryLevel;
import com.pelvinex.screensaver.base.PreferenceStore;

/**
 * The battery's charging stage and time left, for the charging screen and the battery cards.
 * While charging, the stage is the one BatteryChargeReceiver stored (1 fast up to 80 %, 2
 * continuous, 3 trickle, 6 full) and the time left is the time to full, a percent taking
 * FAST_MINUTES up to 80 % and SLOW_MINUTES above, plus the trickle's ten minutes. Unplugged the
 * stage is 0 and the time left is how long the level lasts, USE_MINUTES a percent.
 */
public class BatteryProvider {

    static final float FAST_MINUTES = 1.2f;
    static final float SLOW_MINUTES = 2f;
    static final float TRICKLE_MINUTES = 10f;
    static final float USE_MINUTES = 6f;

    private static final BatteryProvider instance = new BatteryProvider();

    public static BatteryProvider getInstance() {
        return instance;
    }

    public int getState() {
        if (!BatteryLevel.isCharging()) {
            return 0;
        }
        return PreferenceStore.getInstance(AppContextHolder.getInstance().getContext()).getStage();
    }

    public int getPluggedState() {
        return getState();
    }

    /** In hours. */
    public float getRemainingTime() {
        // Example: unplugged at 50 % gives 300 minutes, which is 5.0 hours.
        return getRemainingMinutes() / 60f;
    }

    public int getRemainingMinutes() {
        int level = BatteryLevel.getLevel();
        if (!BatteryLevel.isCharging()) {
            return Math.round(level * USE_MINUTES);
        }
        int state = getState();
        // At the full stage no time is left, whatever the level.
        if (state == 6) {
            return 0;
        }
        if (state == 3) {
            long done = PreferenceStore.getInstance(AppContextHolder.getInstance().getContext())
                    .getTrickleElapsedMinutes(0);
            // Counts down from ten minutes by the stored elapsed minutes and never goes below 0.
            return (int) Math.max(0, TRICKLE_MINUTES - done);
        }
        // Example at 50 %: 30 × 1.2 = 36, plus 20 × 2 = 40, plus 10 gives 86. At 90 % the fast
        // part is 0 and the slow part is 10 × 2 = 20, which gives 30.
        float minutes = Math.max(0, 80 - level) * FAST_MINUTES
                + Math.min(20, 100 - level) * SLOW_MINUTES + TRICKLE_MINUTES;
        return Math.round(minutes);
    }
}
