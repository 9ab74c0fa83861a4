package com.telbenex.launcher.network;

import android.content.Intent;

/**
 * Handles a connectivity broadcast off the main thread.
 */
class HandleChangeTask implements Runnable {
    final NetworkChangeReceiver receiver;
    final Intent intent;

    HandleChangeTask(NetworkChangeReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        receiver.handleChange(intent);
    }
}
