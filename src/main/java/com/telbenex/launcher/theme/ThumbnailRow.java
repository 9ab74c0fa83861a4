/*
 * One row of three thumbnail slots; each is created up front, so left, center and right start out
 * non-null.
 */
package com.telbenex.launcher.theme;

public class ThumbnailRow {

    public ThumbnailViews left = new ThumbnailViews();
    public ThumbnailViews center = new ThumbnailViews();
    public ThumbnailViews right = new ThumbnailViews();
}
