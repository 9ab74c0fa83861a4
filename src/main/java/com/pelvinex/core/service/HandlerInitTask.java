/*
 * Calls the manager's onCoverAdd on its handler thread. onStart schedules one of these 1500 ms
 * after every start.
 */
package com.pelvinex.core.service;

class HandlerInitTask implements Runnable {

    final AbstractNotificationManager manager;

    HandlerInitTask(AbstractNotificationManager abstractNotificationManager) {
        manager = abstractNotificationManager;
    }

    @Override
    public final void run() {
        manager.onCoverAdd();
    }
}
