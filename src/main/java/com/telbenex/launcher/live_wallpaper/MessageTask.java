/*
 * Run as a Runnable, it shows a short toast on the application context.
 */
package com.telbenex.launcher.live_wallpaper;

import android.widget.Toast;

import com.telbenex.launcher.LauncherApplication;

/**
 * Shows a message the live wallpaper's renderer sent: its content, titled.
 */
class MessageTask implements Runnable {
    final LiveWallpaperManager manager;
    final String content;
    final String title;

    MessageTask(LiveWallpaperManager manager, String content, String title) {
        this.manager = manager;
        this.content = content;
        this.title = title;
    }

    @Override
    public void run() {
        // Title "Tip" and content "Saved" show "Tip: Saved"; a null or empty title shows only the
        // content.
        String text = title == null || title.isEmpty() ? content : title + ": " + content;
        Toast.makeText(LauncherApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
