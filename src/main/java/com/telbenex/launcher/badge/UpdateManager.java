/*
 * Holds one flag shared through an eagerly built singleton. The flag is volatile, so a value
 * written on one thread is seen by readers on other threads without locking.
 */
package com.telbenex.launcher.badge;

/**
 * Whether a newer version of the launcher is known to be out (an upgrade push announced it).
 */
public class UpdateManager {
    private static final UpdateManager instance = new UpdateManager();

    private volatile boolean hasUpgrade;

    public static UpdateManager getInstance() {
        return instance;
    }

    public void setHasUpgrade(boolean hasUpgrade) {
        this.hasUpgrade = hasUpgrade;
    }

    public boolean hasUpgrade() {
        return hasUpgrade;
    }
}
