/*
 * Runnable that asks the service to schedule its next check when it runs. It keeps a strong
 * reference to the service until the task is dropped.
 */
package com.pelvinex.core.service;

/** The service's first check after it started. */
class DelayedCheckTask implements Runnable {

    final PermanentService service;

    DelayedCheckTask(PermanentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.scheduleNextCheck();
    }
}
