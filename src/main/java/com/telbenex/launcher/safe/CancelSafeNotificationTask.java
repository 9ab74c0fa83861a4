package com.telbenex.launcher.safe;

/**
 * Takes the "safe" notice of a clean package away once its time is up.
 */
class CancelSafeNotificationTask implements Runnable {
    private final SecurityNotifier notifier;
    private final int id;

    CancelSafeNotificationTask(SecurityNotifier notifier, int id) {
        this.notifier = notifier;
        this.id = id;
    }

    @Override
    public void run() {
        notifier.cancelNotification(id);
    }
}
