/*
 * Creates one LauncherConfig lazily on the first getInstance call. The method is synchronized, so
 * concurrent first callers all receive the same object.
 */
package com.telbenex.launcher;

/**
 * The launcher's shared layout and timing settings: the default instance of LayoutConfig that
 * every reader shares.
 */
public class LauncherConfig extends LayoutConfig {
    private static LauncherConfig instance;

    public static synchronized LauncherConfig getInstance() {
        if (instance == null) {
            instance = new LauncherConfig();
        }
        return instance;
    }
}
