/*
 * Answers whether the boost's result page should use AdMob by reading the A/B value from the
 * launcher's preferences on every call, and remembers which source the load timer points at.
 */
package com.alterel.boost.onetap.data;

import com.telbenex.launcher.util.LauncherPreferences;

/**
 * The one-tap boost's push data: which ad source its result page loads from (the cloud's A/B type
 * 1 is AdMob, any other the default source), and the timer that loads them.
 */
public class BoostDataManager {
    private static final BoostDataManager instance = new BoostDataManager();

    private boolean admobTimer;

    public static BoostDataManager getInstance() {
        return instance;
    }

    public boolean isShowAdmob() {
        // With the -1 default, an unset value reads as not AdMob.
        return LauncherPreferences.getInstance().getBoostPushAdAb(-1) == 1;
    }

    /** Points the load timer at the source now chosen (ads are not rebuilt here, so none loads). */
    public void changeLoadTimer(boolean admob) {
        admobTimer = admob;
    }
}
