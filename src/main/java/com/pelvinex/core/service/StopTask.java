/*
 * A Runnable that holds its manager and, when run, calls onCoverRemove on it, so the poster
 * decides the thread.
 */
package com.pelvinex.core.service;

/** Posted when the last cover went, so onCoverRemove runs on the handler thread. */
class StopTask implements Runnable {

    final AbstractNotificationManager manager;

    StopTask(AbstractNotificationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.onCoverRemove();
    }
}
