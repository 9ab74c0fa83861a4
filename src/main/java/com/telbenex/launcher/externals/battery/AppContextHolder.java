/*
 * Gives static access to whatever context was last set on the BatteryPlugin singleton.
 */
package com.telbenex.launcher.externals.battery;

import android.content.Context;

public class AppContextHolder {

    public static Context getAppContext() {
        return BatteryPlugin.getInstance().getContext();
    }

}
