/*
 * The single callback that ThemePushManager.loadTheme calls with the newest theme.
 */
package com.telbenex.launcher;

import com.telbenex.launcher.customitem.CustomItemState;

/**
 * Told when a pushed theme has been loaded.
 */
public interface ThemePushListener {
    void onThemeLoaded(CustomItemState theme);
}
