/*
 * Resets the desktop, folder and drawer effect settings from the current theme's config, falling
 * back to fixed defaults.
 */
package com.telbenex.launcher.effect;

import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.theme.render.ThemeConfigHolder;
import com.telbenex.launcher.util.LauncherSettings;

/**
 * Keeps the stored page effects (desktop, folder, drawer) in step with the current theme.
 */
public class EffectManager2 {

    /** The stored types' defaults, as LauncherSettings reads them when none is stored. */
    private static final int DEFAULT_DESKTOP_TYPE = 2;
    private static final int DEFAULT_FOLDER_TYPE = 2;
    private static final int DEFAULT_DRAWER_TYPE = 80;

    private static EffectManager2 instance;

    public static synchronized EffectManager2 getInstance() {
        if (instance == null) {
            instance = new EffectManager2();
        }
        return instance;
    }

    private EffectManager2() {
    }

    /**
     * Puts the stored effects back to the theme's: each one the theme sets, else the default.
     */
    public void resetEffect() {
        ThemeConfigHolder holder = ThemeManager2.getInstance().getConfigHolder();
        LauncherSettings settings = LauncherSettings.getInstance();
        // With no config holder every type is -1, so all three settings fall back to their
        // defaults.
        settings.setKeyEffectDesktopType(pick(holder == null ? -1 : holder.getDesktopType(), DEFAULT_DESKTOP_TYPE));
        settings.setKeyEffectFolderType(pick(holder == null ? -1 : holder.getFolderType(), DEFAULT_FOLDER_TYPE));
        // The drawer default, 80, equals EffectManager.FIRST_ICON_TYPE, so after a reset
        // getIconEffect gives index 0, "scale".
        settings.setKeyEffectDrawerType(pick(holder == null ? -1 : holder.getDrawerType(), DEFAULT_DRAWER_TYPE));
    }

    private static int pick(int themeType, int defaultType) {
        // -1 stands for no value from the theme; every other value, 0 included, is taken as the
        // theme gives it.
        return themeType == -1 ? defaultType : themeType;
    }
}
