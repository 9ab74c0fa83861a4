package com.telbenex.launcher.live_wallpaper;

import com.telbenex.business.sdk.utils.ThreadUtils;

/**
 * Starts a layer's items playing, on the UI thread where they run.
 */
class StartLayerTask implements Runnable {
    final LiveWallpaperManager manager;
    final int layer;

    StartLayerTask(LiveWallpaperManager manager, int layer) {
        this.manager = manager;
        this.layer = layer;
    }

    @Override
    public void run() {
        ThreadUtils.runOnUiThread(() -> manager.play(layer));
    }
}
