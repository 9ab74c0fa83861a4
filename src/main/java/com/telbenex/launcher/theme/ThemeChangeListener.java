/*
 * Single-method callback used to signal that the current theme has changed.
 */
package com.telbenex.launcher.theme;

public interface ThemeChangeListener {
    public void onThemeChanged();
}
