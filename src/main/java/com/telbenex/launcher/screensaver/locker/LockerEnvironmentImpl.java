/*
 * Turns a locker feature on through the shared LockerSwitchController when the locker reports that
 * its state changed.
 */
package com.telbenex.launcher.screensaver.locker;

import android.content.Context;

import com.pelvinex.common.control.LockerSwitchController;
import com.pelvinex.sdk.policy.LockerPolicy;

/** The launcher's answer to the locker's switches: a feature switched on is started. */
public class LockerEnvironmentImpl implements LockerPolicy {

    public LockerEnvironmentImpl(Context context) {
    }

    @Override
    public void onStateChanged(boolean enabled, int lastNumber, int which) {
        // A which of 2 turns the locker on and a which of 1 turns the screen saver on; any other
        // value changes nothing.
        if (which == 2) {
            LockerSwitchController.getInstance().setLockerOn(true);
        } else if (which == 1) {
            LockerSwitchController.getInstance().setScreenSaverOn(true);
        }
    }

    /** Both switches are off already, and LockerService with them. */
    @Override
    public void onAllDisabled(Context context) {
    }
}
