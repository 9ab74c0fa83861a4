/*
 * Receives a broadcast and posts a GcmReportRunnable through ThreadUtils.post with the argument 6.
 * GCMReportService.report then runs from that posted task rather than inside onReceive.
 */
package com.telbenex.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbenex.business.sdk.utils.ThreadUtils;

public class GcmReportReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(context, intent);
    }

    private void handleIntent(final Context context, final Intent intent) {
        ThreadUtils.post(6,
                new GcmReportRunnable(this, intent, context));
    }
}
