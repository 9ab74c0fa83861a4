/*
 * Callback for a balloon trigger, carrying a flag, the wallpaper screen and current page.
 */
package com.telbenex.launcher.balloon;

public interface BalloonTriggerListener
{
  void onBalloonTrigger(boolean mLogicTrigger, int mWallpaperScreen, int mCurrentPage);
}
