/*
 * Stores the current time as the install time only while the stored value is still 0, so later
 * runs keep the first value. PermanentService runs it on a single-thread pool.
 */
package com.pelvinex.core.service;

import com.pelvinex.core.util.LockerSettings2;

class FirstUseRecordTask implements Runnable {
    final PermanentService service;

    FirstUseRecordTask(PermanentService permanentService) {
        service = permanentService;
    }

    @Override
    public void run() {
        if (LockerSettings2.getInstance().getInstallTime() == 0) {
            LockerSettings2.getInstance().setInstallTime(System.currentTimeMillis());
        }
    }
}
