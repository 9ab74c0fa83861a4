/*
 * Immutable pair of a custom item's state and its icon bitmap, both set once in the constructor.
 */
package com.telbenex.launcher.customitem;

import android.graphics.Bitmap;

/**
 * A promoted item as it shows: its data and its icon.
 */
public class CustomItemInfo {
    public final CustomItemState state;
    public final Bitmap icon;

    public CustomItemInfo(CustomItemState state, Bitmap icon) {
        this.state = state;
        this.icon = icon;
    }
}
