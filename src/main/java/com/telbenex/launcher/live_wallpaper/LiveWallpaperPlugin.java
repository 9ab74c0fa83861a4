/*
 * Wraps a live wallpaper plugin package as a BasePlugin, registering a stub wrapper as its
 * callback before loading it. It also reads the wallpaper's config JSON from the loaded plugin's
 * assets.
 */
package com.telbenex.launcher.live_wallpaper;

import java.io.IOException;
import java.io.InputStream;

import com.telbenex.launcher.plugin.BasePlugin;
import com.telbenex.launcher.plugin.PluginInfo;
import com.telbenex.launcher.plugin.PluginWrapper;

public class LiveWallpaperPlugin extends BasePlugin {

    private PluginWrapper stubPlugin = new LiveWallpaperPluginStub(null);

    public LiveWallpaperPlugin(String packageName) {
        super(1);
        this.info = new PluginInfo(packageName);
        setCallback(stubPlugin);
        // Runs last, after info and the callback are set, so loading sees both.
        loadPlugin();
    }

    /**
     * Returns null when the plugin has no context or the asset cannot be opened. Otherwise the
     * caller owns the stream and must close it.
     */
    public InputStream openConfigStream() {
        InputStream ins = null;
        if (getContext() != null) {
            try {
                ins = getContext().getAssets().open("live_wallpaper_config.json");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ins;
    }
}
