/*
 * Reads the current LockerSettings2 instance on every call, including one the host registered.
 */
package com.pelvinex.common.config;

import com.pelvinex.core.util.LockerSettings2;

/**
 * Whether the charging screen is on: the screen saver switch of the locker settings.
 */
public class ChargeConfig {

    public boolean isEnabled() {
        return LockerSettings2.getInstance().isScreenSaverEnabled();
    }
}
