package com.telbenex.launcher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.theme.render.ThemeConfigHolder;
import com.telbenex.launcher.util.LauncherSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import theme_engine.model.ThemeElement;
import theme_engine.model.themebasic.ThemeBasicConfig;
import theme_engine.model.themebasic.ThemeBasicDefinition;

/**
 * The current theme, as the home screen asks for it: the one that LauncherSettings stores, by the
 * folder it is unpacked in. The default theme is the app's own, id "SYSTEM" (nothing stored): it
 * has no config, no bitmaps, icons or sounds of its own, so every lookup answers null or false
 * and callers take the app's resources, the wallpaper's label colours and the user's icon size.
 * Another theme's basic config (theme/theme_basic_config.xml in its folder) brings its label
 * style, icon scale, page effects and 3D icon models.
 */
public class ThemeManager2 {

    public static final String SYSTEM_THEME_ID = "SYSTEM";

    private static ThemeManager2 instance;

    private static final String TAG = "ThemeManager2";

    /** The theme whose config configHolder holds; null before the first look. */
    private String loadedThemeId;

    private ThemeConfigHolder configHolder;

    private final ArrayList<ThemeChangeListener> listeners = new ArrayList<ThemeChangeListener>();

    /** Set by refresh: the config is read again, and the listeners told, on the next look. */
    private boolean reloadPending;

    public static synchronized ThemeManager2 getInstance() {
        if (instance == null) {
            instance = new ThemeManager2();
        }
        return instance;
    }

    private ThemeManager2() {
    }

    public String getCurrentThemeId() {
        String id = LauncherSettings.getInstance().getThemeCurrent();
        return TextUtils.isEmpty(id) ? SYSTEM_THEME_ID : id;
    }

    public boolean isThemeEnabled() {
        return !SYSTEM_THEME_ID.equals(getCurrentThemeId());
    }

    /**
     * The current theme's basic config (label style, icon scale, 3D models, page effects), read
     * again when the theme changes; null for the default theme and for a theme without one.
     */
    public ThemeConfigHolder getConfigHolder() {
        ThemeChangeListener[] toTell = null;
        synchronized (this) {
            String id = getCurrentThemeId();
            if (!id.equals(loadedThemeId) || reloadPending) {
                reloadPending = false;
                boolean first = loadedThemeId == null;
                loadedThemeId = id;
                configHolder = SYSTEM_THEME_ID.equals(id) ? null : loadConfig(id);
                if (!first) {
                    toTell = listeners.toArray(new ThemeChangeListener[0]);
                }
            }
        }
        if (toTell != null) {
            for (ThemeChangeListener listener : toTell) {
                listener.onThemeChanged();
            }
        }
        return configHolder;
    }

    /**
     * The listener hears of each change of the current theme, seen when the theme is next asked
     * for.
     */
    public synchronized void addListener(ThemeChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ThemeChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reads the current theme again (a setting it shows, such as the temperature unit, changed)
     * and tells the listeners.
     */
    public void refresh(Launcher launcher) {
        synchronized (this) {
            reloadPending = loadedThemeId != null;
        }
        getConfigHolder();
    }

    private static ThemeConfigHolder loadConfig(String themeDir) {
        ThemeBasicDefinition definition = new ThemeBasicDefinition();
        File file = new File(themeDir + definition.getConfigPath());
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ThemeElement root = ThemeElement.load(in, definition);
            return root instanceof ThemeBasicConfig ? new ThemeConfigHolder((ThemeBasicConfig) root, themeDir) : null;
        } catch (Exception e) {
            Log.w(TAG, "Can't read " + file, e);
            return null;
        }
    }

    public ThemeConfigHolder getThemeConfig() {
        return getConfigHolder();
    }

    /**
     * True when the theme draws its icons through 3D models, which needs an Icon section.
     */
    public boolean isThemeEffectEnabled() {
        return getIconStyle() != null;
    }

    /**
     * The flat icon layer gives way to the theme's icon model, when it has one.
     */
    public boolean isIconLayerHidden() {
        ThemeConfig icon = getIconStyle();
        return icon != null && icon.getModelLoader().getIconNode() != null;
    }

    /**
     * A theme that scales its icons itself overrides the user's icon size level.
     */
    public boolean usesFixedIconSize() {
        ThemeConfigHolder holder = getConfigHolder();
        return holder != null && holder.getIconScale() > 0;
    }

    /**
     * The theme's icon style (its 3D icon section), or null when it draws icons flat.
     */
    public ThemeConfig getIconStyle() {
        ThemeConfigHolder holder = getConfigHolder();
        return holder == null ? null : holder.getIcon();
    }

    /**
     * A theme that sets its own desktop page effect takes the effect choice from the user.
     */
    public boolean isEffectDisabled() {
        ThemeConfigHolder holder = getConfigHolder();
        return holder != null && holder.getDesktopType() != -1;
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

    /**
     * The theme's arrow, background and colour layer for the change-wallpaper icon; null, so the
     * icon draws its own.
     */
    public Bitmap[] getChangeWallpaperBitmaps() {
        return null;
    }

    /**
     * The theme's string for a key of a group, such as a widget skin's colours; null, so the
     * caller keeps its default.
     */
    public String getString(String group, String key) {
        return null;
    }

    /**
     * Plays the theme's click sound. Neither the app's own theme nor a basic config brings one
     * (isSoundEffectEnabled), so nothing plays here and the view's own click sound stays on.
     */
    public void playClickEffect(Context context) {
    }

    /**
     * The theme's drawable for a resource of a group; null like getBitmap.
     */
    public Drawable getDrawable(String group, String name) {
        return null;
    }

    /**
     * Puts a theme's search ball back in place after a click or a pull; only a theme scene has
     * one.
     */
    public void resetBall(Context context) {
    }

    /**
     * The theme's own wallpaper; null, so the wallpaper stays the user's.
     */
    public Bitmap getThemeWallpaper() {
        return null;
    }

    /**
     * A theme that runs its own scene blocks live wallpapers and dialogs over it; neither the
     * app's own theme nor a basic config has one.
     */
    public boolean isLiveWallpaperBlocked() {
        return false;
    }

    public boolean shouldBlockDialogs() {
        return false;
    }

    /**
     * A theme's scene answers a sideways swipe on the home screen; there is none to answer.
     */
    public void handleSwipe(Launcher launcher) {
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
        new Handler(Looper.getMainLooper()).post(task);
    }

    private com.telbenex.launcher.customitem.ThemeShortcutInfo themeShortcut;

    /** Whether the theme center's entries (the theme shortcut) are hidden: in a restricted build. */
    public static boolean isThemeEntryHidden() {
        return com.telbenex.launcher.LauncherApplication.isRestrictedMode();
    }

    /** The theme shortcut's unread badge is gone once the user has seen the new themes. */
    public static boolean isBadgeCleared() {
        return !com.telbenex.launcher.util.LauncherSettings.getInstance().isThemeUnreadFlag();
    }

    /** Whether a theme was pushed to the home screen. */
    public boolean hasPushedTheme() {
        return com.telbenex.launcher.ThemePushManager.getInstance().loadTheme(null) != null;
    }

    /** The theme shortcut on the home screen, or null once it is removed. */
    public void setThemeShortcut(com.telbenex.launcher.customitem.ThemeShortcutInfo shortcut) {
        themeShortcut = shortcut;
    }

    public com.telbenex.launcher.customitem.ThemeShortcutInfo getThemeShortcut() {
        return themeShortcut;
    }
}
