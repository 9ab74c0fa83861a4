/*
 * Shadow of WallpaperManager that wraps the stored system bitmap as a drawable and keeps the last
 * requested offsets in static fields, which the start code reads back through the getters.
 * getDrawable and peekDrawable both return null until a system wallpaper bitmap has been set.
 */
package com.telbenex.launcher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * The host's wallpaper service (tests and the start, robolectric.properties): Robolectric keeps
 * the wallpaper set but hands no drawable of it back, and forgets the offsets a window asks for.
 * Here the system wallpaper comes back as a drawable and the last offsets are kept, as a device's
 * wallpaper service does, so that the start can draw the wallpaper behind a window that shows it.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager extends ShadowWallpaperManager {
    /**
     * Static and never reset here, so offsets set in one test stay until the next call; 0.5 on
     * both axes before any call.
     */
    private static float offsetX = 0.5f;
    private static float offsetY = 0.5f;

    @Implementation
    protected Drawable getDrawable() {
        Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Builds a new BitmapDrawable on every call, using the application's resources for
        // density.
        return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
    }

    @Implementation
    protected Drawable peekDrawable() {
        return getDrawable();
    }

    @Implementation
    protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
        // The window token is ignored, so the last call from any window wins.
        offsetX = xOffset;
        offsetY = yOffset;
    }

    public static float getOffsetX() {
        return offsetX;
    }

    public static float getOffsetY() {
        return offsetY;
    }
}
