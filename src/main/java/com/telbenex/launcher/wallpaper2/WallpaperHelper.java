/*
 * Derives launcher text colors from the current wallpaper and caches the wallpaper drawable.
 * detectDarkMode loads the wallpaper through getWallpaperDrawable, samples it with ColorExtractor
 * and passes the verdict to setDarkMode, which rewrites the shared static color fields. All state
 * is static. Dark-mode detection runs under the class monitor with the loading and lastResult
 * flags, while the drawable cache is guarded by a separate lock object. resetState must be called
 * before detectDarkMode will sample the wallpaper again.
 */
package com.telbenex.launcher.wallpaper2;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.telbenex.launcher.wallpaper2.util.CallRunner;
import com.telbenex.launcher.wallpaper2.util.ColorExtractor;

import java.lang.ref.SoftReference;

public class WallpaperHelper {

    public static int accentColor;

    public static final ShadowStyle shadowSmall = new ShadowStyle(
            2f, 0, 1.2f, 0x99000000);

    public static final ShadowStyle shadowLarge = new ShadowStyle(
            6f, 0, 1.5f, 0x99000000);

    public static final ShadowStyle shadowFaint = new ShadowStyle(
            2f, 0, 2f, 0x66000000);

    public static boolean darkMode = false;

    /**
     * -1 is 0xffffffff, opaque white. setDarkMode(false) changes nothing while darkMode is already
     * false, so these values serve as the light palette until dark mode is first entered.
     */
    public static int primaryColor = -1;
    public static int secondaryColor = -1;
    public static int tertiaryColor = -1;
    public static int quaternaryColor = -1;

    private static Object lock = new Object();
    /**
     * Soft reference, so the cached drawable can be reclaimed under memory pressure; it is read
     * and written only while holding lock.
     */
    private static SoftReference cachedDrawable;

    /**
     * loading is set by the first detectDarkMode call and cleared only by resetState. lastResult
     * records whether that call changed the mode, not the mode itself.
     */
    private static boolean loading;
    private static boolean lastResult;

    public static void resetState() {
        loading = false;
        lastResult = false;
    }

    /**
     * @param context
     * @return true if the dark mode changed
     */
    public static synchronized boolean detectDarkMode(Context context) {
        boolean wasLoading = loading;

        boolean isDark;
        // While loading is set, no wallpaper is read: a recorded change is returned as true once,
        // and later calls return false until resetState.
        if (wasLoading) {
            if (lastResult) {
                // a pending change is reported only once
                lastResult = false;
                isDark = true;
            } else {
                isDark = lastResult;
            }
        } else {
            loading = true;
            WallpaperManager wm = WallpaperManager.getInstance(context);
            // With a live wallpaper no bitmap is sampled and light mode is chosen.
            if (isLiveWallpaper(wm)) {
                isDark = setDarkMode(false);
            } else {
                Bitmap wallpaper;
                BitmapDrawable drawable = getWallpaperDrawable(wm);
                // A missing or recycled bitmap leaves the mode and accentColor untouched and
                // reports no change.
                if (drawable != null
                        && !(wallpaper = drawable.getBitmap()).isRecycled()) {
                    float[] palette = ColorExtractor.extractColors(wallpaper);
                    boolean darkWallpaper = ColorExtractor.isDark(palette);
                    isDark = setDarkMode(darkWallpaper);
                    accentColor = get800Color((int) palette[2]);
                } else {
                    isDark = false;
                }
                // Releases the manager's loaded copy once sampling is done; the drawable may still
                // be held by cachedDrawable.
                wm.forgetLoadedWallpaper();
            }
            lastResult = isDark;
        }
        return isDark;
    }

    public static boolean hasLiveWallpaper(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        return isLiveWallpaper(wm);
    }

    private static int get800Color(int color) {
        float[] hsv = new float[3];
        Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv);
        // Raises HSV value by 0.15 and caps it at 1: 0.5 becomes 0.65, and 0.9 becomes 1.0. The
        // result is fully opaque.
        hsv[2] = Math.min(1f, hsv[2] + 0.15f);
        return Color.HSVToColor(hsv);
    }

    /**
     * @param darkMode
     * @return true if the mode changed
     */
    public static boolean setDarkMode(boolean darkMode) {
        // Returning early leaves the colors untouched, so the result is true only for an actual
        // switch.
        if (darkMode == WallpaperHelper.darkMode) {
            return false; // didn't change
        }
        WallpaperHelper.darkMode = darkMode;
        if (darkMode) {
            primaryColor = 0xb3000000;
            secondaryColor = 0x99000000;
            tertiaryColor = 0x99000000;
            quaternaryColor = 0x99000000;
        } else {
            primaryColor = 0xffffffff;
            secondaryColor = 0xffffffff;
            tertiaryColor = 0xffffffff;
            quaternaryColor = 0xffffffff;
        }
        return true;
    }

    private static boolean isLiveWallpaper(WallpaperManager wm) {
        return wm.getWallpaperInfo() != null;
    }

    public static void clearCachedWallpaper() {
        synchronized (lock) {
            cachedDrawable = null;
        }
    }

    public static BitmapDrawable getWallpaperDrawable(WallpaperManager wm) {
        return getWallpaperDrawable(wm, true);
    }

    /**
     * The cache is checked first and used regardless of share. A collected referent or a recycled
     * bitmap counts as a miss, and only then does share choose between loadWallpaperDrawable and
     * peekWallpaperDrawable.
     */
    public static BitmapDrawable getWallpaperDrawable(WallpaperManager wm, boolean share) {
        synchronized (lock) {
            if (cachedDrawable != null) {
                if (cachedDrawable.get() != null) {
                    Bitmap cachedBitmap =
                        ((BitmapDrawable) cachedDrawable.get()).getBitmap();
                    if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                        return (BitmapDrawable) cachedDrawable.get();
                    }
                }
            }
        }
        BitmapDrawable drawable = share ? loadWallpaperDrawable(wm) : peekWallpaperDrawable(wm);
        if (drawable == null) {
            return null;
        } else {
            /*
             * The result is cached here, so the manager's own copy can be
             * released.
             */
            wm.forgetLoadedWallpaper();
            synchronized (lock) {
                cachedDrawable =
                        new SoftReference(drawable);
                return (BitmapDrawable) cachedDrawable.get();
            }
        }
    }

    public static BitmapDrawable loadWallpaperDrawable(WallpaperManager wm) {
        BitmapDrawable bmp;
        try {
            // Any exception, including a ClassCastException when the drawable is not a
            // BitmapDrawable, falls back to CallRunner with LoadDrawableCallable.
            bmp = (BitmapDrawable) wm.getDrawable();
        } catch (Exception e) {
            bmp = (BitmapDrawable) CallRunner.call(new LoadDrawableCallable(wm));
        }
        return bmp;
    }

    public static BitmapDrawable peekWallpaperDrawable(WallpaperManager wm) {
        BitmapDrawable bmp;
        try {
            bmp = (BitmapDrawable) wm.peekDrawable();
        } catch (Exception e) {
            bmp = (BitmapDrawable) CallRunner.call(new PeekDrawableCallable(wm));
        }
        return bmp;
    }

    public static Bitmap getWallpaperBitmap(WallpaperManager wm) {
        return getWallpaperBitmap(wm, true);
    }

    /**
     * The bitmap is shared with the cached drawable. Recycling it invalidates the cache entry, and
     * the next getWallpaperDrawable call then reloads.
     */
    public static Bitmap getWallpaperBitmap(WallpaperManager wm, boolean share) {
        BitmapDrawable drawable = getWallpaperDrawable(wm, share);
        return drawable == null ? null : drawable.getBitmap();
    }

    /**
     * Each ShadowStyle converts only once, so repeated calls leave the styles unchanged.
     */
    public static void resetShadows() {
        shadowSmall.scale();
        shadowLarge.scale();
        shadowFaint.scale();
    }

}
