/*
 * Scroll start and end callbacks carrying wallpaper screen, current page, and whether the scroll
 * is a drag, fling or normal scroll.
 */
package com.telbenex.launcher.balloon;

public interface ScrollListener
{
  void onScrollStart(int mWallpaperScreen, int mCurrentPage, boolean mDrag, boolean mFling, boolean mNormalScroll);
  
  void onScrollEnd(int mWallpaperScreen, int mCurrentPage, boolean mDrag, boolean mFling, boolean mNormalScroll);
}
