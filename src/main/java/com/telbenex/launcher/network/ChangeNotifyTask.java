package com.telbenex.launcher.network;

/**
 * Tells the network monitor's observers, on the launcher thread, that the network changed; they
 * get the monitor's current network info.
 */
class ChangeNotifyTask implements Runnable {
    final NetworkChangeReceiver receiver;

    ChangeNotifyTask(NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.monitor.notifyChanged();
    }
}
