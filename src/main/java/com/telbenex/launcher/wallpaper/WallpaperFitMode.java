package com.telbenex.launcher.wallpaper;

/**
 * Chooses which dimension of the wallpaper is fitted first.
 */
public enum WallpaperFitMode {
    /**
     * Fit width first.
     */
    WidthFirst,
    /**
     * Fit height first.
     */
    HeightFirst
}
