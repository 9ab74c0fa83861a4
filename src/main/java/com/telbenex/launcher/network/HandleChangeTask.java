/*
 * Wraps the receiver and the received Intent so that handleChange runs later, on whatever thread
 * executes this task; the Intent is passed on as it was given.
 */
package com.telbenex.launcher.network;

import android.content.Intent;

/**
 * A connectivity broadcast handled in the background.
 */
class HandleChangeTask implements Runnable {
    private final NetworkChangeReceiver receiver;
    private final Intent intent;

    HandleChangeTask(NetworkChangeReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        receiver.handleChange(intent);
    }
}
