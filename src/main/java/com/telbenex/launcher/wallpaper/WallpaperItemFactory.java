/*
 * Lets a list ask its owner for a row view. WallpaperPager implements it by inflating
 * wallpaper_list_item without attaching it to the parent.
 */
package com.telbenex.launcher.wallpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view of a wallpaper row.
 */
public interface WallpaperItemFactory {
    View createItemView(Context context, ViewGroup parent);
}
