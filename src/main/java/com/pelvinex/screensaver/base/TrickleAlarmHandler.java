/*
 * Runs the minute-by-minute tick loop for BatteryChargeReceiver when AlarmManager is not used,
 * broadcasting the trickle tick action through the application context.
 */
package com.pelvinex.screensaver.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class TrickleAlarmHandler extends Handler {

    final BatteryChargeReceiver owner;

    private Context appContext;

    TrickleAlarmHandler(BatteryChargeReceiver owner, Context context) {
        // The no-argument Handler constructor binds to the looper of the thread that constructs
        // it.
        super();
        this.owner = owner;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void handleMessage(Message message) {
        this.owner.log("trick handler " + message.what);
        switch(message.what) {
            case 0:
                Intent tickIntent = new Intent(StyleAdapter.ACTION_TRICKLE_TICK);
                this.appContext.sendBroadcast(tickIntent);
                this.sendEmptyMessageDelayed(0, 60000L);
                break;
            case 1:
                Intent finalIntent = new Intent(StyleAdapter.ACTION_TRICKLE_TICK);
                this.appContext.sendBroadcast(finalIntent);
                this.sendEmptyMessageDelayed(0, (long)message.arg1);
                break;
            default:
                super.handleMessage(message);
        }

    }
}
