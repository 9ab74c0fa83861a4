/*
 * Adds nothing to its parent, so it cancels the given id the same way.
 */
package com.telbenex.launcher.safe;

/**
 * Takes the "safe" notice of a clean package away once its time is up.
 */
class CancelSafeNotificationTask extends CancelNotificationTask {

    CancelSafeNotificationTask(SecurityNotifier notifier, int id) {
        super(notifier, id);
    }
}
