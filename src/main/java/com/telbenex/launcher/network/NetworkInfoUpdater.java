/*
 * Holds the monitor and the Intent captured at registration and, when run, passes that Intent to
 * updateNetworkInfo. It reads nothing itself, so the work happens on whichever thread runs it.
 */
package com.telbenex.launcher.network;

import android.content.Intent;

/**
 * Reads the network state in the background, from the connectivity broadcast that came with the
 * monitor's registration.
 */
class NetworkInfoUpdater implements Runnable {
    private final NetworkMonitor monitor;
    private final Intent intent;

    NetworkInfoUpdater(NetworkMonitor monitor, Intent intent) {
        this.monitor = monitor;
        this.intent = intent;
    }

    @Override
    public void run() {
        monitor.updateNetworkInfo(intent);
    }
}
