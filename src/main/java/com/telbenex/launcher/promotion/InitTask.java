/*
 * Calls initScheduler first, because notifyHandler needs the scheduler it creates. It then visits
 * every type from 0 to TYPE_NAMES.length - 1 without forcing.
 */
package com.telbenex.launcher.promotion;

import android.content.Context;

/**
 * Builds the scheduler and its handlers on thread 8, then lets each handler run once by its rule.
 */
class InitTask implements Runnable {
    final PromotionManager manager;
    final Context context;

    InitTask(PromotionManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.initScheduler(context);
        for (int type = 0; type < DataSourceTypes.TYPE_NAMES.length; type++) {
            manager.scheduler.notifyHandler(type, false);
        }
    }
}
