/*
 * Singleton boolean that says whether this app holds the charging screen. It is read and written
 * under a single key through Preferences.
 */
package com.pelvinex.core.mutual;

import com.pelvinex.core.util.Preferences;

/**
 * Whether this app holds the charging screen among the apps that could show one. Set with the
 * charging screen's switch (LockerSwitchController) and by LockerService as it starts; stored.
 */
public class MutualSwitch extends Preferences {

    private static final MutualSwitch instance = new MutualSwitch();

    public static MutualSwitch getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        // Defaults to false, so nothing is held until setEnabled(true) has run.
        return getBoolean("mutual_screen_saver", false);
    }

    public void setEnabled(boolean enabled) {
        putBoolean("mutual_screen_saver", enabled);
    }
}
