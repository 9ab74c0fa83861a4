package com.telbenex.launcher.wallpaper;

import android.graphics.drawable.ColorDrawable;

/**
 * SizedColorDrawable
 * It is for holding real size of a drawing unit size.
 */
public class SizedColorDrawable extends ColorDrawable {
    int width;
    int height;

    /**
     * Construct a sized color drawable.
     * @param size is the intrinsic width and height.
     * @param color is not applied.
     */
    public SizedColorDrawable(int size, int color) {
        // color is ignored. Only the square size is reported, as both intrinsic width and height.
        height = size;
        width = size;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

}
