/*
 * Callback interface: a theme list calls onThemeClicked with the tapped ThemeItem, and the
 * implementing page shows that theme.
 */
package com.telbenex.launcher.wallpaper;

import com.telbenex.launcher.theme.ThemeItem;

/**
 * The personalization page that a theme list hands a tapped theme to, to show it.
 */
public interface WallpaperHandler {

    void onThemeClicked(ThemeItem item);
}
