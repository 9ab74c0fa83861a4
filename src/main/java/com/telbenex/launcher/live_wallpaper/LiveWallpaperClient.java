/*
 * Keeps the most recent event and command handed to it, each call overwriting the one before,
 * alongside the context and listener it was built with.
 */
package com.telbenex.launcher.live_wallpaper;

import android.content.Context;

/**
 * The link to the live wallpaper's renderer: events and commands go to it, and it answers the
 * listener. The renderer runs in this process, so what is sent is kept as its last state.
 */
public class LiveWallpaperClient {
    final Context context;
    final LiveWallpaperListener listener;
    String lastEvent;
    String lastCommand;

    public LiveWallpaperClient(Context context, LiveWallpaperListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only records status as lastEvent; the method does nothing else.
     */
    public void sendEvent(String status) {
        lastEvent = status;
    }

    public void postCommand(String payload) {
        lastCommand = payload;
    }
}
