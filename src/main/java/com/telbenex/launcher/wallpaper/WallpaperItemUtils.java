/*
 * Maps wallpapers to DateItem rows one for one, leaving label and showLabel unset.
 */
package com.telbenex.launcher.wallpaper;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns wallpapers into list rows.
 */
final class WallpaperItemUtils {

    private WallpaperItemUtils() {
    }

    /** One row each, in order, without labels; null gives none. */
    static List<DateItem> toItems(List wallpapers) {
        List<DateItem> rows = new ArrayList<DateItem>();
        if (wallpapers != null) {
            for (Object wallpaper : wallpapers) {
                // Every element must be a WallpaperData; any other element makes this cast throw
                // ClassCastException.
                rows.add(new DateItem((WallpaperData) wallpaper));
            }
        }
        return rows;
    }
}
