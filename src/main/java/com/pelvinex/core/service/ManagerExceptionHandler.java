/*
 * Handles any exception that escapes a task on the manager's handler thread: it prints and reports
 * the exception, then clears the manager's thread, looper and handler.
 */
package com.pelvinex.core.service;

import com.pelvinex.core.util.Reporter;

class ManagerExceptionHandler implements Thread.UncaughtExceptionHandler {

    final AbstractNotificationManager manager;

    ManagerExceptionHandler(AbstractNotificationManager abstractNotificationmanager) {
        manager = abstractNotificationmanager;
    }

    @Override
    public void uncaughtException(Thread t, Throwable throwable) {
        throwable.printStackTrace();

        try {
            // A failure while reporting is swallowed, so the fields below are still cleared.
            Reporter.logInfo("Notification", "KNotificationManager -> init: uncaught exception: " + throwable.getClass().getSimpleName() + " " + throwable.getMessage());
        } catch (RuntimeException e) {
            // ignore
        }

        // the handler thread is recreated on the next post
        manager.handlerThread = null;
        manager.looper = null;
        manager.handler = null;
    }
}
