/*
 * Serves theme preference lookups through the IThemePreference binder stub. Banner and Gp values
 * come from LauncherPreferences, the current theme package comes from ThemeManager2, and arbitrary
 * string preferences come from the owning ThemeService's preferences.
 */
package com.telbenex.launcher.theme;

import com.telbenex.launcher.theme.core.IThemePreference;
import com.telbenex.launcher.util.LauncherPreferences;

class ThemePreferenceStub extends IThemePreference.Stub {

    final ThemeService service;

    ThemePreferenceStub(final ThemeService service) {
        this.service = service;
    }

    @Override
    public String getThemeBanner(String key) {
        return LauncherPreferences.getInstance().getThemeBanner(key);
    }

    @Override
    public String getThemeGp(String key) {
        return LauncherPreferences.getInstance().getThemeGp(key);

    }

    @Override
    public String getCurrentTheme() {
        return ThemeManager2.getInstance().getCurrentThemePackage();
    }

    @Override
    public void setPreference(String key, String value) {
        // apply() writes to disk asynchronously, but a following getPreference already sees the
        // new value.
        service.preferences.edit().putString(key, value).apply();
    }

    @Override
    public String getPreference(String key, String defValue) {
        return service.preferences.getString(key, defValue);
    }
}
