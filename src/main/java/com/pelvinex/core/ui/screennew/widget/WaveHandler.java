/*
 * The handler is bound to the main looper whatever thread creates it, so the widget's battery
 * level is set and its wave redrawn on the UI thread. Message codes other than 100 are ignored.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelvinex.screensaver.base.BatteryLevel;

/** Message 100, sent on resume: the wave takes the current battery level. */
class WaveHandler extends Handler {

    final BatteryWaveWidget widget;

    WaveHandler(BatteryWaveWidget widget) {
        super(Looper.getMainLooper());
        this.widget = widget;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            widget.batteryLevel = BatteryLevel.getLevel();
            widget.refreshWave();
        }
    }
}
