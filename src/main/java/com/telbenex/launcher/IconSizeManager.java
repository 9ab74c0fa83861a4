/*
 * Computes launcher icon and text sizes scaled by the user's icon-size level, with the theme able
 * to override both. One lazily created shared instance holds the values. loadSizes reads base
 * resources, scales them by the level unless the theme uses a fixed icon size, then applies any
 * positive theme text size or icon scale. getIconSize and getTextSize return 0 until init or
 * loadSizes has run.
 */
package com.telbenex.launcher;

import android.content.Context;

import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.theme.render.ThemeConfigHolder;
import com.launcher.Halloween.phone.os.R;

public class IconSizeManager {

    private static IconSizeManager instance;
    public static synchronized IconSizeManager getInstance() {
        if (instance == null) {
            instance = new IconSizeManager();
        }
        return instance;
    }

    private IconSizeManager() {
    }

    /**
     * Level 2 and any unlisted level give 1.0.
     */
    private float getScaleForLevel(int level) {
        float result = 1;
        switch(level) {
            case 0: result = 0.8f; break;
            case 1: result = 0.9f; break;
            case 3: result = 1.1f; break;
            case 4: result = 1.2f; break;
        }
        return result;
    }

    /**
     * A fixed icon size forces level -1, which gives scale 1. The product is cut to a whole
     * number: level 0 with 48 gives 38.
     */
    private float getScaledValue(int level, float dimen) {
        if (ThemeManager2.getInstance().usesFixedIconSize()) {
            level = -1;
        }
        return (int)(getScaleForLevel(level) * dimen);
    }

    /**
     * Unlike scale, this ignores the theme's fixed icon size.
     */
    public float getIconScale() {
        int level = AppSettings.getInstance().getIconSizeLevel();
        return getScaleForLevel(level);
    }

    public float scale(float dimen) {
        int level = AppSettings.getInstance().getIconSizeLevel();
        return getScaledValue(level, dimen);
    }

    private int iconSize;
    private int textSize;

    public void init(Context context) {
        loadSizes(context);
    }

    public void loadSizes(Context context) {
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        textSize = context.getResources().getInteger(R.integer.app_text_size_sp);
        textSize = (int)scale(textSize);

        iconSize = (int)scale(iconSize);
        ThemeConfigHolder configHolder = ThemeManager2.getInstance().getThemeConfig();
        if (configHolder != null) {
            if (configHolder.getTextSize() > 0) {
                textSize = (int)configHolder.getTextSize();
            }
            // The theme scale applies to the unscaled resource size, so the user's level is
            // dropped: 48 times 1.25 gives 60.
            if (configHolder.getIconScale() > 0) {
                int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                float iconScale = configHolder.getIconScale();
                iconSize = (int)(dimensionPixelSize * iconScale);
            }
        }
    }

    public int getIconSize() {
        return iconSize;
    }

    public int getTextSize() {
        return textSize;
    }
}
