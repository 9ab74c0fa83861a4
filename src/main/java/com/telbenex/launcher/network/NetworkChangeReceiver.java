/*
 * Handles connectivity broadcasts off the broadcast callback: onReceive posts a HandleChangeTask
 * through ThreadUtils, and handleChange refreshes the shared NetworkMonitor inside a trace
 * section, then posts a ChangeNotifyTask through LauncherThreadUtils.
 */
package com.telbenex.launcher.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.trace.Tracer;
import com.telbenex.launcher.wallpaper2.util.LauncherThreadUtils;

class NetworkChangeReceiver extends BroadcastReceiver {

    final NetworkMonitor monitor;

    NetworkChangeReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        ThreadUtils.post(6, new HandleChangeTask(this, intent));
    }

    final void handleChange(Intent intent) {
        Tracer.beginStartupSection(this, "updateNetworkInfo");
        monitor.updateNetworkInfo(intent);
        Tracer.endSection();
        // Posted only after updateNetworkInfo returns, so the task runs after the new value is
        // stored.
        LauncherThreadUtils.post(new ChangeNotifyTask(this));
    }
}
