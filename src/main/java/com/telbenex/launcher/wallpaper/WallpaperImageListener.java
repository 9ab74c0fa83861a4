/*
 * Pair of callbacks fired when a WallpaperImageView is attached or detached.
 */
package com.telbenex.launcher.wallpaper;

public interface WallpaperImageListener {
    void onImageAttached(WallpaperImageView view);

    void onImageDetached(WallpaperImageView view);
}
