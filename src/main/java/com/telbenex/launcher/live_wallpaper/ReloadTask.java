/*
 * Running it only asks the manager to start the given layer, so the restart can be posted to run
 * later.
 */
package com.telbenex.launcher.live_wallpaper;

/**
 * Starts a layer again after its items were moved aside.
 */
class ReloadTask implements Runnable {
    final LiveWallpaperManager manager;
    final int layer;

    ReloadTask(LiveWallpaperManager manager, int layer) {
        this.manager = manager;
        this.layer = layer;
    }

    @Override
    public void run() {
        manager.startLayer(layer);
    }
}
