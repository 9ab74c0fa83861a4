/*
 * A Runnable that sends one arrival report for a push id through TaskBackReport when it runs; the
 * executor that runs it decides the thread.
 */
package com.telbenex.launcher.push;

import android.content.Context;

import com.telbenex.launcher.push.report.TaskBackReport;

/**
 * Tells the push report server that a message arrived (action 1), off the caller's thread.
 */
class ReportPushTask implements Runnable {
    final BasePushHandler owner;
    final Context context;
    final String pushId;

    ReportPushTask(BasePushHandler owner, Context context, String pushId) {
        this.owner = owner;
        this.context = context;
        this.pushId = pushId;
    }

    @Override
    public void run() {
        // The result of send() is ignored, so a failed report is not retried here.
        TaskBackReport.create(context).withPushId(pushId).withAction(1).send();
    }
}
