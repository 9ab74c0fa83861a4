/*
 * Holds only the name of the push preference file; the private constructor keeps the class from
 * being instantiated.
 */
package com.telbenex.launcher.push;

/**
 * The preference file that the push client and the settings screen share across processes.
 */
public final class PushPreferences {
    public static final String PREFS_NAME = "push_prefs";

    private PushPreferences() {
    }
}
