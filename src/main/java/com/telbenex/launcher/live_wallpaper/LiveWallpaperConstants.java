/*
 * Holds the layer numbers that LiveWallpaperManager.isSupportedLayer accepts; only layer 1 is
 * listed.
 */
package com.telbenex.launcher.live_wallpaper;

public class LiveWallpaperConstants {

    public static final int[] SUPPORTED_LAYERS = { 1 };

}
