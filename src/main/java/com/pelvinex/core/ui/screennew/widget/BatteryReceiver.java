/*
 * Relays screen-saver battery broadcasts to a ScreenCenterWidget. onReceive ignores a null intent
 * or an empty action and logs every other action to Reporter and logcat. It then matches the
 * action, ignoring case, against four strings and calls one of the owner's three battery
 * callbacks. ScreenCenterWidget registers it for exactly these four actions in onIntent and
 * unregisters it in onSwitchOut.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pelvinex.core.util.Reporter;
import com.pelvinex.screensaver.base.ScreenSaverActions;

class BatteryReceiver extends BroadcastReceiver {
    final ScreenCenterWidget owner;

    BatteryReceiver(ScreenCenterWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                Reporter.logWarning("tag_battery", action);
                Log.e("Action", String.valueOf(action));

                if ("com.cmcm.screensaver.update_data_battery".equalsIgnoreCase(action)) {
                    owner.onBatteryUpdate();
                } else if ("com.cmcm.screensaver.battery_connect".equalsIgnoreCase(action)) {
                    owner.onBatteryConnected();
                } else if ("com.cmcm.screensaver.battery_disconnect".equalsIgnoreCase(action)) {
                    owner.onBatteryDisconnected();
                } else if (ScreenSaverActions.BASE_ACTION.equalsIgnoreCase(action)) {
                    owner.onBatteryUpdate();
                }
            }
        }
    }
}
