/*
 * Holds one visibility flag, changed only through its setter.
 */
package com.telbenex.launcher;

/**
 * The home screen's pages beside the apps: whether the top news page shows.
 */
public class HomeController {
    private boolean topNewsVisible;

    public void setTopNewsVisible(boolean visible) {
        topNewsVisible = visible;
    }
}
