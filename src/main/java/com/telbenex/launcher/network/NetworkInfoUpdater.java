package com.telbenex.launcher.network;

import android.content.Intent;

/**
 * Reads the network info once the monitor is registered, from the sticky broadcast if it must.
 */
class NetworkInfoUpdater implements Runnable {
    final NetworkMonitor monitor;
    final Intent intent;

    NetworkInfoUpdater(NetworkMonitor monitor, Intent intent) {
        this.monitor = monitor;
        this.intent = intent;
    }

    @Override
    public void run() {
        monitor.updateNetworkInfo(intent);
    }
}
