/*
 * Sends ACTION_UPDATE as a broadcast limited to this app's package, so only receivers inside the
 * app hear that the charging state changed.
 */
package com.pelvinex.screensaver.base;

import android.content.Context;
import android.content.Intent;

/** Tells the cover's battery views that the charging state changed. */
class ChargeNotifier {

    static final String ACTION_UPDATE = "com.cmcm.screensaver.update_data_battery";

    static void refresh(Context context) {
        context.sendBroadcast(new Intent(ACTION_UPDATE).setPackage(context.getPackageName()));
    }
}
