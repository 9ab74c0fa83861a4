/*
 * Handles the live wallpaper plugin's applyWallpaper request over the binder interface. It parses
 * a JSON config and checks that live wallpapers are not blocked and that the plugin's required
 * host version is supported. Only then does it reset and configure the launcher's
 * LiveWallpaperManager. Each path reports exactly one result through the callback, and 0 comes
 * only after the manager holds the new path and package.
 */
package com.telbenex.launcher.plugin;

import android.os.RemoteException;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.livewallpaper.glue.ILiveWallpaperAidlInterface;
import com.telbenex.launcher.livewallpaper.glue.ILiveWallpaperCallback;
import com.telbenex.launcher.live_wallpaper.LiveWallpaperManager;
import com.telbenex.launcher.live_wallpaper.LiveWallpaperPlugin;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.util.common.Logger2;

import org.json.JSONObject;

class PluginServiceStub extends ILiveWallpaperAidlInterface.Stub {

    final PluginService service;

    PluginServiceStub(PluginService service) {
        this.service = service;
    }

    @Override
    public void applyWallpaper(String confgInfo, ILiveWallpaperCallback callback) throws RemoteException {
        String packageName = "";
        String configPath = "";
        if(ThemeManager2.getInstance().isLiveWallpaperBlocked()){
            callback.onResult(3);
            return;
        }
        // A malformed JSON string is swallowed and leaves configPath empty, so the request ends
        // with result 1. A missing key gives null through optString's fallback and ends the same
        // way.
        try {
            JSONObject j = new JSONObject(confgInfo);
            packageName = j.optString("PACKAGE_NAME", null);
            configPath = j.optString("CONFIG_XML_PATH", null);
        } catch (Exception e) {
        }
        Logger2.log("PluginService", "apply,pkgName="+packageName+",path="+configPath);
        if(configPath == null || configPath.isEmpty()){
            callback.onResult(1);
            return;
        }

        LiveWallpaperManager lwm = LauncherApplication.getInstance().getLiveWallpaperManager();
        LiveWallpaperPlugin plugin = new LiveWallpaperPlugin(packageName);
        // The plugin's config stream is parsed into the plugin object first, so its required host
        // version is known before any manager state changes.
        PluginManager.getInstance().loadPluginInfo(plugin.openConfigStream(), plugin);
        if(!LiveWallpaperManager.isHostVersionSupported(plugin.getRequiredHostVersion())){
            callback.onResult(2);
            return;
        }
        lwm.reset();
        lwm.setConfigPath(configPath);
        lwm.setPackageName(packageName);
        LauncherApplication.getInstance().getLiveWallpaperManager().setState(4);
        callback.onResult(0);


    }

}
