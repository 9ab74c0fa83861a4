package com.telbenex.launcher.external;

import android.content.Context;

import com.telbenex.launcher.externals.battery.BatteryTaskScheduler;

/**
 * A task that can be used to do some initialization works on background.
 */
class ExternalInitTask implements Runnable {
    /**
     * Read only in run(), which needs owner.module set by init() beforehand.
     */
    final ExternalManager owner;
    final Context context;

    ExternalInitTask(ExternalManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        // The listener is registered before prepare() runs, so it is in place before any alarm
        // gets scheduled.
        BatteryTaskScheduler.getInstance().addListener(new CpuUsageListener());
        owner.module.prepare(this.context);
    }
}
