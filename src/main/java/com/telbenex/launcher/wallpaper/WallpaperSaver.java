/*
 * Sets the system wallpaper, and the lock-screen one too when asked, from an image stream in a
 * single WallpaperManager call. It can first suggest the desired dimensions.
 */
package com.telbenex.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the device's wallpaper from an image stream, through WallpaperManager.
 */
class WallpaperSaver {

    /**
     * The image of width by height becomes the wallpaper; lockScreen also sets the lock screen's,
     * and suggestSize asks the launcher's size of the wallpaper first.
     */
    static void setWallpaper(Context context, boolean lockScreen, InputStream image, int width, int height,
            boolean suggestSize, boolean allowBackup) throws IOException {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        if (suggestSize) {
            manager.suggestDesiredDimensions(width, height);
        }
        // FLAG_SYSTEM is always set, and FLAG_LOCK is OR-ed in for lockScreen, so one setStream
        // call covers both screens. For example, lockScreen true gives FLAG_SYSTEM | FLAG_LOCK.
        int which = WallpaperManager.FLAG_SYSTEM | (lockScreen ? WallpaperManager.FLAG_LOCK : 0);
        manager.setStream(image, null, allowBackup, which);
    }
}
