/*
 * Result sink for setting a wallpaper. WallpaperListView compares the result with RESULT_SET and
 * treats every other code as a failure.
 */
package com.telbenex.launcher.wallpaper;

/**
 * Told how setting a wallpaper ended: 1 set (data: the wallpaper), 2 failed, 3 timed out.
 */
public abstract class WallpaperCallback {
    public static final int RESULT_SET = 1;
    public static final int RESULT_FAILED = 2;

    public abstract void onResult(int result, Object data);
}
