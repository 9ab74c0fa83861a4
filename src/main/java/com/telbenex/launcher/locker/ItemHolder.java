/*
 * Per-row holder that LockerListAdapter stores as the row view's tag: the row's image views, ad
 * backgrounds, thumbnail callbacks and the themes bound to each side.
 */
package com.telbenex.launcher.locker;

import android.widget.ImageView;

class ItemHolder {

    final LockerView owner;

    public ImageView leftImage;

    public ImageView rightImage;

    public ImageView leftAdBg;

    public ImageView rightAdBg;

    public ThumbCallback leftCallback;

    public ThumbCallback rightCallback;

    public ThemeItem leftTheme;

    public ThemeItem rightTheme;

    ItemHolder(LockerView parent) {
        this.owner = parent;
    }
};
