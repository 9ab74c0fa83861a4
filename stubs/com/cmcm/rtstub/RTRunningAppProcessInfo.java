package com.cmcm.rtstub;

import android.app.ActivityManager;

/**
 * Stand-in for the root service's record of a running process (see RTApiClient): it holds the
 * system's record.
 */
public class RTRunningAppProcessInfo {
    private final ActivityManager.RunningAppProcessInfo info;

    public RTRunningAppProcessInfo(ActivityManager.RunningAppProcessInfo info) {
        this.info = info;
    }

    public ActivityManager.RunningAppProcessInfo get() {
        return info;
    }
}
