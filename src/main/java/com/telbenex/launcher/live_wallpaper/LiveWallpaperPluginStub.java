/*
 * Minimal PluginWrapper used as LiveWallpaperPlugin's callback; it only passes the given host,
 * which may be null, to its parent.
 */
package com.telbenex.launcher.live_wallpaper;

import com.telbenex.launcher.plugin.PluginHost;
import com.telbenex.launcher.plugin.PluginWrapper;

public class LiveWallpaperPluginStub extends PluginWrapper {

    public LiveWallpaperPluginStub(PluginHost wrapper) {
        super(wrapper);
    }
}
