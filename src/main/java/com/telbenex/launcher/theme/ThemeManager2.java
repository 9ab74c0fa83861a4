package com.telbenex.launcher.theme;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.telbenex.launcher.theme.render.ThemeConfigHolder;

/**
 * The current theme, as the home screen asks for it. The default theme is the app's own, id
 * "SYSTEM": it has no config, no bitmaps, icons or sounds of its own, so every lookup answers
 * null or false and callers take the app's resources, the wallpaper's label colours and the
 * user's icon size. A theme package's basic config, once set, brings its label style, icon scale
 * and 3D icon models.
 */
public class ThemeManager2 {

    public static final String SYSTEM_THEME_ID = "SYSTEM";

    private static ThemeManager2 instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String currentThemeId = SYSTEM_THEME_ID;

    private ThemeConfigHolder configHolder;

    public static synchronized ThemeManager2 getInstance() {
        if (instance == null) {
            instance = new ThemeManager2();
        }
        return instance;
    }

    private ThemeManager2() {
    }

    public String getCurrentThemeId() {
        return currentThemeId;
    }

    /**
     * Makes the theme of that id current with its parsed basic config; the "SYSTEM" id (or null)
     * goes back to the app's own theme.
     */
    public void setCurrentTheme(String themeId, ThemeConfigHolder holder) {
        boolean system = themeId == null || SYSTEM_THEME_ID.equals(themeId);
        currentThemeId = system ? SYSTEM_THEME_ID : themeId;
        configHolder = system ? null : holder;
    }

    public boolean isThemeEnabled() {
        return !SYSTEM_THEME_ID.equals(currentThemeId);
    }

    /**
     * The current theme's basic config (label style, icon scale, 3D models, page effects), or
     * null for the default theme.
     */
    public ThemeConfigHolder getConfigHolder() {
        return configHolder;
    }

    public ThemeConfigHolder getThemeConfig() {
        return getConfigHolder();
    }

    /**
     * True when the theme draws its icons through 3D models, which needs an Icon section.
     */
    public boolean isThemeEffectEnabled() {
        return configHolder != null && configHolder.getIcon() != null;
    }

    /**
     * The flat icon layer gives way to the theme's icon model, when it has one.
     */
    public boolean isIconLayerHidden() {
        return isThemeEffectEnabled() && configHolder.getIcon().getModelLoader().getIconNode() != null;
    }

    /**
     * A theme that scales its icons itself overrides the user's icon size level.
     */
    public boolean usesFixedIconSize() {
        return configHolder != null && configHolder.getIconScale() > 0;
    }

    /**
     * Only a theme can bring sounds of its own.
     */
    public boolean isSoundEffectEnabled() {
        return false;
    }

    /**
     * The system click sound gives way to a theme's own sound.
     */
    public boolean isClickSoundDisabled() {
        return isSoundEffectEnabled();
    }

    /**
     * The theme's icon for an item key; null when the theme has none, so the item draws its own.
     */
    public Bitmap getThemeIcon(String key) {
        return getBitmap("icon", key);
    }

    /**
     * Theme icons are styled only when a theme is on.
     */
    public boolean isThemeIconDisabled() {
        return !isThemeEnabled();
    }

    public Bitmap getBitmap(String name) {
        return getBitmap(null, name);
    }

    /**
     * The theme's bitmap for a resource of a group; null when it has none, so the caller takes
     * the app's own resource. No bitmaps come with a basic config.
     */
    public Bitmap getBitmap(String group, String name) {
        return null;
    }

    public boolean isWeatherClockSupported() {
        return false;
    }

    public boolean isThemeClockStyle() {
        return false;
    }

    /**
     * Runs the task on the main thread once the work in hand there is done, when the launcher is
     * up.
     */
    public void runWhenReady(Runnable task) {
        mainHandler.post(task);
    }
}
