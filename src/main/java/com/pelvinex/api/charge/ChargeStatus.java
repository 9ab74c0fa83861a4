/*
 * getRemainingMinutes uses the level cached by the last update, so update must run first; before
 * that the level is 0 and the answer 0.
 */
package com.pelvinex.api.charge;

import com.pelvinex.screensaver.base.BatteryLevel;

/**
 * How long the battery lasts off the charger, for the cover's "time remaining" line: the level
 * at update, at an average use of MINUTES_PER_PERCENT minutes for each percent.
 */
public class ChargeStatus {

    /** 100 % lasts 10 hours of average use. */
    static final int MINUTES_PER_PERCENT = 6;

    private int level;

    public void update() {
        level = BatteryLevel.getLevel();
    }

    public int getRemainingMinutes() {
        // Level 50 gives 50 × 6 = 300 minutes.
        return level * MINUTES_PER_PERCENT;
    }
}
