/*
 * Dispatches on the action string alone; each broadcast takes at most one of three branches.
 */
package com.pelvinex.core.ui.cover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.screensaver.base.BatteryLevel;

/**
 * LockerService's broadcasts: when the screen goes off the service decides whether to show the
 * cover; the hide action closes it; plugging in and out sets the battery's charging flag, which
 * that decision reads. The other actions it registers change nothing here.
 */
class LockerReceiver extends BroadcastReceiver {

    final LockerService service;

    LockerReceiver(LockerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or action falls through every branch, since equals on a constant never
        // matches null.
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.handleIntent(intent);
        } else if ("action_hide_cm_locer_cover".equals(action)) {
            // Mode 0 and no follow-up task: the cover closes with nothing run afterwards.
            CoverController.getInstance().switchOut(0, null, false, false);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action) || Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            // Both actions share one branch; the flag is true only for POWER_CONNECTED, so a
            // disconnect sets it false.
            BatteryLevel.setCharging(Intent.ACTION_POWER_CONNECTED.equals(action));
        }
    }
}
