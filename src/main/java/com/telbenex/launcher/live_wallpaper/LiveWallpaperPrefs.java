/*
 * Persists which live wallpaper is in use as three strings: the package name, the config file path
 * and the last component. They are kept in a private preferences file named live_wallpaper_pref. A
 * lazily built singleton wraps the SharedPreferences; each setter writes one string key through
 * SharedPreferencesCompat.apply, and each getter returns the empty string when its key is unset.
 */
package com.telbenex.launcher.live_wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import com.cm.util.SharedPreferencesCompat;
import com.telbenex.launcher.LauncherApplication;

public class LiveWallpaperPrefs {
    private final SharedPreferences prefs;
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile LiveWallpaperPrefs instance = null;
    private static final String PACKAGE_NAME = "current_use_livewallpaper_pkgname";
    private static final String CONFIG_PATH = "current_use_livewallpaper_config_file_path";
    private static final String COMPONENT = "last_use_livewallpaper_component";
    private LiveWallpaperPrefs() {
        prefs = LauncherApplication.getAppContext().
                getSharedPreferences("live_wallpaper_pref", Context.MODE_PRIVATE);
    }

    public static LiveWallpaperPrefs getInstance() {
        if (instance == null) {
            synchronized (LiveWallpaperPrefs.class) {
                if (instance == null)
                    instance = new LiveWallpaperPrefs();
            }
        }
        return instance;
    }

    public void putValue(String key, String v) {
        // Each call opens a new editor and applies one key, so several values are written as
        // separate edits.
        SharedPreferencesCompat.apply(editor().putString(key,v));
    }

    private SharedPreferences.Editor editor() {
        return prefs.edit();
    }

    public void setCurrentPackage(String pkg) {
        putValue(PACKAGE_NAME, pkg);
    }

    public String getCurrentPackage() {
        return prefs.getString(PACKAGE_NAME, "");
    }

    public void setCurrentConfigPath(String path) {
        putValue(CONFIG_PATH, path);
    }

    public String getCurrentConfigPath() {
        return prefs.getString(CONFIG_PATH, "");
    }

    public void setLastComponent(String component) {
        putValue(COMPONENT, component);
    }

    public String getLastComponent() {
        return prefs.getString(COMPONENT, "");
    }


}
