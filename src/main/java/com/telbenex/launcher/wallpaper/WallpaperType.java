/*
 * Chooses what load reads: LocalType lists this device's wallpapers, and any other value reads
 * online pages.
 */
package com.telbenex.launcher.wallpaper;

/**
 * The wallpaper lists: the newest online ones, grouped by date, and those on this device.
 */
public enum WallpaperType {
    NewType,
    LocalType
}
