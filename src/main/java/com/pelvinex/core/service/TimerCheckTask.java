/*
 * A Timer task that, each time the timer fires it, asks its service to schedule the next check,
 * keeping no other state.
 */
package com.pelvinex.core.service;

import java.util.TimerTask;

/** A periodic check of the service, which arms the next one. */
class TimerCheckTask extends TimerTask {

    final PermanentService service;

    TimerCheckTask(PermanentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.scheduleNextCheck();
    }
}
