/*
 * Wraps WallpaperManager.peekDrawable as a Callable, so that running it through CallRunner turns
 * any thrown error into null.
 */
package com.telbenex.launcher.wallpaper2;

import android.app.WallpaperManager;

import java.util.concurrent.Callable;

/**
 * Peeks at the wallpaper drawable once more, after a first try failed.
 */
class PeekDrawableCallable implements Callable {

    private final WallpaperManager wm;

    PeekDrawableCallable(WallpaperManager wm) {
        this.wm = wm;
    }

    @Override
    public Object call() {
        return wm.peekDrawable();
    }
}
