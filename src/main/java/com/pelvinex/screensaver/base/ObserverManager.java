/*
 * A screen on/off receiver owned by a ScreenStateObservable. start registers it and marks it
 * running, and stop unregisters it. Each broadcast is mapped to STATE_ON or STATE_OFF and passed
 * to the observable's notifyState.
 */
package com.pelvinex.screensaver.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens to the screen going on and off while ScreenStateObservable has observers, and tells
 * each of them the new state.
 */
class ObserverManager extends BroadcastReceiver {

    final ScreenStateObservable observable;
    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this flag tells the owner whether stop may be called.
     */
    private boolean running;

    ObserverManager(ScreenStateObservable observable) {
        this.observable = observable;
    }

    boolean isRunning() {
        return running;
    }

    void start(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on and off broadcasts reach only receivers registered in code, not receivers
        // declared in the manifest.
        context.registerReceiver(this, filter);
        running = true;
    }

    void stop(Context context) {
        context.unregisterReceiver(this);
        running = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than SCREEN_ON is treated as off; the filter lets only these two
        // actions through.
        Integer state = Intent.ACTION_SCREEN_ON.equals(intent.getAction())
                ? ScreenStateObservable.STATE_ON : ScreenStateObservable.STATE_OFF;
        observable.notifyState(state);
    }
}
