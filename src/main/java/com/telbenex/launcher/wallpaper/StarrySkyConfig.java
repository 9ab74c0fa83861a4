/*
 * Creates one shared instance lazily under the class lock. isOldStyle is fixed to false.
 */
package com.telbenex.launcher.wallpaper;

/**
 * Which starry-sky wallpaper the launcher draws. Only the new style is offered here, so the old
 * simple one never is.
 */
class StarrySkyConfig {
    private static StarrySkyConfig instance;

    static synchronized StarrySkyConfig getInstance() {
        if (instance == null) {
            instance = new StarrySkyConfig();
        }
        return instance;
    }

    boolean isOldStyle() {
        return false;
    }
}
