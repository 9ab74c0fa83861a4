/*
 * Stores launcher flags, resource ids, versions and small settings in one private
 * SharedPreferences file through a lazily created singleton. Several readers first check
 * LauncherSettings for a value under the same key; when it is present they copy it here, remove it
 * there and use it, so later calls read only this file. Every setter uses commit, which writes
 * synchronously before returning.
 */
package com.telbenex.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbenex.launcher.LauncherApplication;
import com.launcher.Halloween.phone.os.R;

public class LauncherPreferences {
    private final SharedPreferences preferences;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile LauncherPreferences instance = null;

    /**
     * LauncherApplication must already hold its context when the first instance is created.
     */
    private LauncherPreferences() {
        preferences = LauncherApplication.getInstance().getAppContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }

    public static LauncherPreferences getInstance() {
        if (instance == null) {
            synchronized (LauncherPreferences.class) {
                if (instance == null) {
                    instance = new LauncherPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * When LauncherSettings still holds "first_launch", the launch counts as not first, is stored
     * as done, and the old entry is dropped; otherwise a missing key means true.
     */
    public boolean isFirstLaunch() {
        boolean isFirstLaunch;
        if(LauncherSettings.getInstance().hasDefault("first_launch")){
            markFirstLaunchDone();
            isFirstLaunch = false;
            LauncherSettings.getInstance().removeDefault("first_launch");
        } else {
            isFirstLaunch = preferences.getBoolean("first_launch", true);
        }
        return isFirstLaunch;
    }

    public void markFirstLaunchDone(){
        preferences.edit().putBoolean("first_launch", false).commit();
    }

    public boolean isFirstSetWallpaper(){
        boolean isFirstSetWallPaper = preferences.getBoolean("is_first_set_wallpaper", true);
        return isFirstSetWallPaper;
    }

    public void setFirstSetWallpaper(boolean first){
        preferences.edit().putBoolean("is_first_set_wallpaper", first).commit();
    }

    /**
     * Returns true when the wallpaper flag is still set and either version is negative, or version
     * is positive and equals the stored one, since && binds tighter than ||. Version 5 with 5
     * stored gives true; with -1 stored it gives false; version 0 gives false.
     */
    public boolean isFirstRunForVersion(int version){
        int previousLauncherVersion = version;
        if(version > 0){
            if(LauncherSettings.getInstance().hasDefault("is_first_run_launcher_of_version")){
                previousLauncherVersion = LauncherSettings.getInstance().getPrefs().getInt("is_first_run_launcher_of_version", -1);
                // This goes through setLauncherVersion, which ignores non-positive numbers, so a
                // -1 from LauncherSettings is used for this call but not stored.
                setLauncherVersion(previousLauncherVersion);
                LauncherSettings.getInstance().removeDefault("is_first_run_launcher_of_version");
            } else {
                previousLauncherVersion = preferences.getInt("is_first_run_launcher_of_version", -1);
            }
        }

        boolean isFirstSetWallpaper = false;
        if(LauncherSettings.getInstance().hasDefault("is_first_set_wallpaper")){
            isFirstSetWallpaper = LauncherSettings.getInstance().getPrefs().getBoolean("is_first_set_wallpaper", true);
            setFirstSetWallpaper(isFirstSetWallpaper);
            LauncherSettings.getInstance().removeDefault("is_first_set_wallpaper");
        } else {
            isFirstSetWallpaper = isFirstSetWallpaper();
        }

        return isFirstSetWallpaper && version < 0 || isFirstSetWallpaper && version > 0 &&
                previousLauncherVersion == version;
    }

    /**
     * Only positive versions are written, so zero or negative input leaves the stored value
     * unchanged.
     */
    public void setLauncherVersion(int version){
        if(version > 0){
            preferences.edit().putInt("is_first_run_launcher_of_version", version).commit();
        }
    }

    public boolean hasLoadedFavorites() {
        return preferences.getBoolean("has_load_favorities", false);
    }

    public void setFavoritesLoaded() {
        preferences.edit().putBoolean("has_load_favorities", true).commit();
    }

    public int getDefaultWorkspaceResId() {
        return preferences.getInt("DEFAULT_WORKSPACE_RESOURCE_ID", R.xml.default_workspace);
    }

    public void setDefaultWorkspaceResId(int resId) {
        preferences.edit().putInt("DEFAULT_WORKSPACE_RESOURCE_ID", resId).commit();
    }

    public int getDefaultMoveWorkspaceResId(){
        return preferences.getInt("DEFAULT_MOVE_WORKSPACE_RESOURCE_ID", R.xml.move_default_workspace);
    }

    public void setDefaultMoveWorkspaceResId(int resId){
        preferences.edit().putInt("DEFAULT_MOVE_WORKSPACE_RESOURCE_ID",resId).commit();
    }

    public int getBoostPushValue(String key, int defaultValue) {
        // The key gets the "boost_push_" prefix, so key "count" is stored as "boost_push_count".
        key = "boost_push_" + key;
        return preferences.getInt(key, defaultValue);
    }

    public void setBoostPushValue(String key, int value) {
        key = "boost_push_" + key;
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * Must stay equal to the key used by hasLoadedFavorites and setFavoritesLoaded, spelling
     * included, or saved flags would no longer be found.
     */
    public static String getFavoritesKey() {
        return "has_load_favorities";
    }

    public static String getPrefsName() {
        return "com.telbenex.launcher.prefs";
    }

    public void saveFirstInstallTime(){
        // Overwrites any earlier value on each call; getFirstInstallTime gives -1 until this has
        // run.
        preferences.edit().putLong("first_install_time", System.currentTimeMillis()).commit();
    }

    public long getFirstInstallTime(){
        return preferences.getLong("first_install_time", -1);
    }

    public void setBoostPushAdAb(int type) {
        preferences.edit().putInt("key_boost_push_ad_ab", type).commit();
    }

    public int getBoostPushAdAb(int def) {
        return preferences.getInt("key_boost_push_ad_ab", def);
    }

    public void setThemeBanner(String str) {
        preferences.edit().putString("key_theme_banner", str).commit();
    }

    public String getThemeBanner(String def) {
        return preferences.getString("key_theme_banner", def);
    }

    public void setThemeGp(String str) {
        preferences.edit().putString("key_theme_gp", str).commit();
    }

    public String getThemeGp(String def) {
        return preferences.getString("key_theme_gp", def);
    }

}
