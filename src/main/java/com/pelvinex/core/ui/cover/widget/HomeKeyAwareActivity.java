/*
 * Base activity that runs the subclass's onHomeKey when the home key is pressed. A receiver for
 * the close-system-dialogs broadcast is registered from onCreate to onDestroy. It reacts only when
 * the broadcast's reason extra is "homekey", so other dialog-closing broadcasts are ignored.
 */
package com.pelvinex.core.ui.cover.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * An activity told when the home key is pressed: the system closes its dialogs with the reason
 * "homekey", and onHomeKey runs.
 */
public abstract class HomeKeyAwareActivity extends Activity {

    private final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calling equals on the literal gives false when the extra is missing, instead of
            // throwing.
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                onHomeKey();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life, so onHomeKey can run while the activity is
        // paused or stopped as well.
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the single registration in onCreate.
        unregisterReceiver(homeKeyReceiver);
        super.onDestroy();
    }

    protected abstract void onHomeKey();
}
