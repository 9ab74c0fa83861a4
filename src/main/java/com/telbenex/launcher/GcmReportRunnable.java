/*
 * Task posted by GcmReportReceiver that passes the received intent and context on to
 * GCMReportService.report. It keeps the receiver only as a stored reference.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.content.Intent;

import com.telbenex.launcher.push.report.GCMReportService;

class GcmReportRunnable implements Runnable {
    final GcmReportReceiver owner;
    final Intent intent;
    final Context context;

    GcmReportRunnable(GcmReportReceiver owner, Intent intent, Context context) {
        this.owner = owner;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        GCMReportService.report(intent, context);
    }
}
