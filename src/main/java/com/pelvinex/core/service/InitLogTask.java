/*
 * Logs a single line on the handler thread. Posting it from onInitialize is what first starts that
 * thread.
 */
package com.pelvinex.core.service;

import com.pelvinex.core.util.DebugLogger;

class InitLogTask implements Runnable {
    final CoverNotificationManager manager;

    InitLogTask(CoverNotificationManager coverNotificationManager) {
        manager = coverNotificationManager;
    }

    @Override
    public void run() {
        DebugLogger.log(DebugLogger.tag,"knotificationmanager just initialize handler");
    }
}
