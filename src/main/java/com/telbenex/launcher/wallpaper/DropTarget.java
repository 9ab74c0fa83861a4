/*
 * Caches one row's child views in the row's tag, so a reused row is refilled without looking its
 * views up again.
 */
package com.telbenex.launcher.wallpaper;

import android.widget.TextView;

/**
 * The views of one wallpaper row: its date label, thumbnail and title.
 */
class DropTarget {
    TextView timeView;
    WallpaperImageView imageView;
    TextView titleView;
}
