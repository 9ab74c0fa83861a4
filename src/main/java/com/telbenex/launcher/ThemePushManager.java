/*
 * A lazily created singleton that holds pushed themes in the order they were added, plus the icon
 * of the most recent push. loadTheme reads the newest theme and reports it to the listener
 * synchronously, before returning it.
 */
package com.telbenex.launcher;

import android.graphics.Bitmap;

import com.telbenex.launcher.customitem.CustomItemState;

import java.util.ArrayList;
import java.util.List;

/**
 * The themes pushed to the home screen, by source, and the icon their shortcut shows. Nothing is
 * pushed until a promotion hands a theme and its icon in.
 */
public class ThemePushManager {
    private static ThemePushManager instance;

    private final List<CustomItemState> themes = new ArrayList<CustomItemState>();
    /**
     * Replaced on every addTheme call; null until the first push.
     */
    private Bitmap pushIcon;

    public static synchronized ThemePushManager getInstance() {
        if (instance == null) {
            instance = new ThemePushManager();
        }
        return instance;
    }

    /** A theme pushed with its icon: it is the latest theme, and its icon the push icon. */
    public synchronized void addTheme(CustomItemState theme, Bitmap icon) {
        themes.add(theme);
        pushIcon = icon;
    }

    public Bitmap getPushIcon() {
        return pushIcon;
    }

    /** The pushed themes of the source (0: theme push), oldest first. */
    public List<CustomItemState> getThemes(int source) {
        // Any source other than 0 gives null rather than an empty list. For source 0 the manager's
        // own list is returned, not a copy.
        return source == 0 ? themes : null;
    }

    /** The latest pushed theme, told to the listener too; null when none was pushed. */
    public CustomItemState loadTheme(ThemePushListener listener) {
        // The newest theme is the last one added; for example, after pushes A then B this returns
        // B.
        CustomItemState theme = themes.isEmpty() ? null : themes.get(themes.size() - 1);
        if (theme != null && listener != null) {
            listener.onThemeLoaded(theme);
        }
        return theme;
    }
}
