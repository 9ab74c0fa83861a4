/*
 * Holds a type and a force flag, and passes both to the scheduler's notifyHandler.
 */
package com.telbenex.launcher.promotion;

/**
 * Asks one handler's source again, on thread 8, once the scheduler exists.
 */
class RefreshTask implements Runnable {
    final PromotionManager manager;
    final int type;
    final boolean force;

    RefreshTask(PromotionManager manager, int type, boolean force) {
        this.manager = manager;
        this.type = type;
        this.force = force;
    }

    @Override
    public void run() {
        // Before initScheduler has run the scheduler is null, and the refresh is dropped rather
        // than queued.
        if (manager.scheduler != null) {
            manager.scheduler.notifyHandler(type, force);
        }
    }
}
