/*
 * Every broadcast it receives asks the CoexistManager to schedule a scan; the intent's action and
 * extras are not read.
 */
package com.telbenex.launcher.userbehavior;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Scans for the coexisting apps again when the date changes, so they are reported once a day.
 */
class DateChangeReceiver extends BroadcastReceiver {
    final CoexistManager manager;

    DateChangeReceiver(CoexistManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.scheduleScan();
    }
}
