/*
 * A Runnable that marks the receiver's monitor as changed and then notifies its observers, in that
 * order.
 */
package com.telbenex.launcher.network;

/**
 * Tells the monitor's observers, on the launcher thread, that the network changed.
 */
class ChangeNotifyTask implements Runnable {
    private final NetworkChangeReceiver receiver;

    ChangeNotifyTask(NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.monitor.setChanged();
        receiver.monitor.notifyObservers();
    }
}
