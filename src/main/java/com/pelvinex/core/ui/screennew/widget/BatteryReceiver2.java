/*
 * A receiver that stores a fresh battery level on the wave widget and redraws it.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.screensaver.base.BatteryLevel;

/** Brings the wave to the battery level the update broadcast announces. */
class BatteryReceiver2 extends BroadcastReceiver {

    final BatteryWaveWidget widget;

    BatteryReceiver2(BatteryWaveWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The level comes from BatteryLevel rather than the broadcast's extras, and it is stored
        // before refreshWave runs.
        widget.batteryLevel = BatteryLevel.getLevel();
        widget.refreshWave();
    }
}
