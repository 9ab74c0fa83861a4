/*
 * A single callback that receives a title and a content string for each message.
 */
package com.telbenex.launcher.live_wallpaper;

/**
 * Told the messages a live wallpaper's renderer sends back.
 */
public interface LiveWallpaperListener {
    void onMessage(String title, String content);
}
