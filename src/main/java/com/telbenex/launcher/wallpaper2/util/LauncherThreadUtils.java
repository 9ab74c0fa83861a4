/*
 * Posts a Runnable to ThreadUtils.UI, the same thread WallpaperStore delivers its callbacks on.
 */
package com.telbenex.launcher.wallpaper2.util;

import com.telbenex.business.sdk.utils.ThreadUtils;

/**
 * Work for the launcher thread, the main thread.
 */
public class LauncherThreadUtils {

    public static void post(Runnable task) {
        ThreadUtils.post(ThreadUtils.UI, task);
    }
}
