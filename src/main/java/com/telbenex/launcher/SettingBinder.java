/*
 * Serves the ISetting Binder interface from the SettingService's preferences. Named methods read
 * and write fixed screen-saver and locker keys with their own defaults, while removeKey, the put*2
 * methods and the generic getters take any key from the caller in the same store. The remaining
 * methods forward to launcher singletons for the theme id, first-launch time, first-run flag,
 * launcher state and grid size. Each write goes through edit() and apply().
 */
package com.telbenex.launcher;

import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.upgrade.AppUpgradeManager;
import com.telbenex.launcher.util.LauncherSettings;

class SettingBinder extends ISetting.Stub {
    /**
     * Owner of the preferences that every key-based method uses.
     */
    final SettingService settings;

    SettingBinder(SettingService service) {
        settings = service;
    }

    @Override
    public void setScreenSaverAdEnabled(boolean v) {
        settings.preferences.edit().putBoolean("screen_saver_ad_enabled", v).apply();
    }

    @Override
    public boolean isScreenSaverCloudEnabled() {
        // The cloud and ad flags read as true until they are written.
        return settings.preferences.getBoolean("screen_saver_clound_enabled", true);
    }

    @Override
    public void setScreenSaverCloudEnabled(boolean v) {
        settings.preferences.edit().putBoolean("screen_saver_clound_enabled", v).apply();
    }

    @Override
    public boolean isScreenSaverAdEnabled() {
        return settings.preferences.getBoolean("screen_saver_ad_enabled", true);
    }

    @Override
    public void setScreenSaverThemePercent(int value) {
        settings.preferences.edit().putInt("screen_saver_theme_percent", value).apply();
    }

    @Override
    public int getScreenSaverThemePercent() {
        // Defaults to 0 when unset.
        return settings.preferences.getInt("screen_saver_theme_percent", 0);
    }

    @Override
    public void setScreenSaverAdLoadTime(int value) {
        settings.preferences.edit().putInt("screen_saver_ad_load_time", value).apply();
    }

    @Override
    public int getScreenSaverAdLoadTime() {
        // Defaults to 60 when unset.
        return settings.preferences.getInt("screen_saver_ad_load_time", 60);
    }

    @Override
    public boolean isPullNotificationEnabled() {
        return AppSettings.getInstance().isPullNotificationEnable();
    }

    @Override
    public void removeKey(String key) {
        settings.preferences.edit().remove(key).apply();
    }

    /**
     * These share the store with the named keys, so putBoolean2 with screen_saver_ad_enabled
     * changes what isScreenSaverAdEnabled returns.
     */
    @Override
    public void putBoolean2(String key, boolean value) {
        settings.preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void putInt2(String key, int value) {
        settings.preferences.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong2(String key, long value) {
        settings.preferences.edit().putLong(key, value).apply();
    }

    @Override
    public void putString2(String key, String value) {
        settings.preferences.edit().putString(key, value).apply();
    }

    /**
     * A key stored under another type makes the preferences getter throw ClassCastException rather
     * than return the default.
     */
    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return settings.preferences.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return settings.preferences.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return settings.preferences.getLong(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        return settings.preferences.getString(key, defValue);
    }

    @Override
    public String getCurrentThemeName() {
        // Returns the current theme id, not a display name.
        return ThemeManager2.getInstance().getCurrentThemeId();
    }

    @Override
    public long getTimestamp() {
        return LauncherSettings.getInstance().getFirstLaunchTime();
    }

    @Override
    public boolean isEnabled() {
        // True only when AppUpgradeManager reports a first run.
        return AppUpgradeManager.getInstance().isFirstRun();
    }

    @Override
    public boolean isReady() {
        final LauncherApplication launcherApp = LauncherApplication.getInstance();
        Launcher launcher = launcherApp.getLauncher();
        // False when no launcher exists yet or it has been destroyed.
        return launcher != null && !launcher.isDestroyed();
    }

    @Override
    public boolean isLockerCloudEnabled() {
        return settings.preferences.getBoolean("locker_cloud_enabled", true);
    }

    @Override
    public void setLockerCloudEnabled(boolean v) {
        settings.preferences.edit().putBoolean("locker_cloud_enabled", v).apply();
    }

    /** The screen saver shows the icons unless the settings turned them off. */
    @Override
    public boolean isShowIcons() {
        return settings.preferences.getBoolean("screen_saver_show_icons", true);
    }

    @Override
    public int getColumns() {
        // Columns and rows come from the current device profile.
        return LauncherApplication.getInstance().getDeviceProfile().getColumnCount();
    }

    @Override
    public int getRows() {
        return LauncherApplication.getInstance().getDeviceProfile().getRowCount();
    }
}
