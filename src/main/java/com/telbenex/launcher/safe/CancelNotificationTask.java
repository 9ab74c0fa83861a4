/*
 * A Runnable that, when run, cancels the notification with the id it was built with, through the
 * notifier it was given.
 */
package com.telbenex.launcher.safe;

/**
 * Takes a security notice away once its time is up.
 */
class CancelNotificationTask implements Runnable {
    private final SecurityNotifier notifier;
    private final int id;

    CancelNotificationTask(SecurityNotifier notifier, int id) {
        this.notifier = notifier;
        this.id = id;
    }

    @Override
    public void run() {
        notifier.cancelNotification(id);
    }
}
