/*
 * Names this app as the holder of the charging screen only while MutualSwitch is on; otherwise it
 * gives the empty string.
 */
package com.pelvinex.core.mutual;

import com.pelvinex.common.app.AppContextHolder;

/** The app that holds the charging screen: this one while it has the switch, else none (""). */
public class MutualInfo {

    private static final MutualInfo instance = new MutualInfo();

    public static MutualInfo getInstance() {
        return instance;
    }

    public String getPackageName() {
        // The switch is read on every call, so the answer follows it at once.
        return MutualSwitch.getInstance().isEnabled()
                ? AppContextHolder.getInstance().getContext().getPackageName() : "";
    }
}
