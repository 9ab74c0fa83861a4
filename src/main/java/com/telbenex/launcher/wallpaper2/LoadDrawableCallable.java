/*
 * Wraps WallpaperManager.getDrawable as a Callable so that CallRunner can run it and get null
 * instead of an exception.
 */
package com.telbenex.launcher.wallpaper2;

import android.app.WallpaperManager;

import java.util.concurrent.Callable;

/**
 * Loads the wallpaper drawable once more, after a first try failed.
 */
class LoadDrawableCallable implements Callable {

    private final WallpaperManager wm;

    LoadDrawableCallable(WallpaperManager wm) {
        this.wm = wm;
    }

    @Override
    public Object call() {
        return wm.getDrawable();
    }
}
