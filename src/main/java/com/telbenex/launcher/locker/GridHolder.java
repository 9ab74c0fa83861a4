/*
 * Holds one row's two image views, the styles they show, one thumbnail callback per side and the
 * grid that owns the row.
 */
package com.telbenex.launcher.locker;

import android.widget.ImageView;

/**
 * Views and current styles of one recycled row of LockerGridView, kept as the row view's tag.
 */
class GridHolder {

    final LockerGridView owner;

    ImageView leftImage;
    ImageView rightImage;
    LockerItem leftItem;
    LockerItem rightItem;
    GridThumbCallback leftCallback;
    GridThumbCallback rightCallback;

    GridHolder(LockerGridView owner) {
        this.owner = owner;
    }
}
