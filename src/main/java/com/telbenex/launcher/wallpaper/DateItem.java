/*
 * Holds one wallpaper list row: the wallpaper it shows, plus the date label and a flag for whether
 * this row displays it.
 */
package com.telbenex.launcher.wallpaper;

/**
 * A row of a wallpaper list: the wallpaper (time, for its date) and the date label of its group,
 * shown on the group's first row.
 */
class DateItem {
    final WallpaperData time;
    CharSequence label;
    boolean showLabel;

    DateItem(WallpaperData time) {
        this.time = time;
    }
}
