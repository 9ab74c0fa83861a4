/*
 * Reads a theme's basic configuration into icon settings and effect ids. Parsing walks the config
 * items once: an Icon item becomes a ThemeConfig built with the theme name and application
 * context, and an Effect item's attributes fill the desktop, folder and drawer type fields. The
 * getters then expose these values, falling back to -1 or false when no Icon item was seen.
 */
package com.telbenex.launcher.theme.render;

import android.content.Context;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.effect.factory.EffectFactory;
import com.telbenex.launcher.theme.ThemeConfig;

import java.util.List;
import java.util.Map;

import theme_engine.model.ConfigItem;
import theme_engine.model.themebasic.Effect;
import theme_engine.model.themebasic.Icon;
import theme_engine.model.themebasic.ThemeBasicConfig;

public class ThemeConfigHolder {
    private ThemeConfig themeConfig;
    
    private Context context;
    
    private String themeName;
    
    /**
     * Each type stays -1 when the Effect item lacks its key or no Effect item exists; a later
     * parseConfig call only overwrites keys it finds.
     */
    private int desktopType = -1;
    
    private int folderType  = -1;
    
    private int drawerType = -1;
    
    public ThemeConfigHolder(ThemeBasicConfig config, String themeName) {
        // The name must be set before parsing because each ThemeConfig is built with it.
        this.themeName = themeName;
        parseConfig(config);
    }

    public void parseConfig(ThemeBasicConfig config) {
        List<ConfigItem> l = config.getItems();
        // A null or empty item list leaves all fields unchanged; when several Icon items exist,
        // the last one wins.
        if (l !=null && l.size()>0) {
            for (ConfigItem item : l) {
                if (item instanceof Icon) {
                    themeConfig = new ThemeConfig((Icon)item, themeName, getContext());
                } else if (item instanceof Effect){
                    Map<String, String> effects = item.getAttributes();
                    if (effects.containsKey("desktopType")) {
                        desktopType = EffectFactory.effectIdFromName(effects.get("desktopType"));
                    }

                    if (effects.containsKey("folderType")) {
                        folderType = EffectFactory.effectIdFromName(effects.get("folderType"));
                    }
                    
                    if (effects.containsKey("drawerType")) {
                        // Unlike the other two, drawerType is parsed as a decimal integer, so a
                        // non-numeric value throws NumberFormatException.
                        drawerType = Integer.parseInt(effects.get("drawerType"));
                    }
                }
            }
        }
    }
    
    public Context getContext() {
        if (context == null) {
            context = LauncherApplication.getInstance().getAppContext();
        }
        
        return context;
    }

    public int getDesktopType() {
        return desktopType;
    }

    public int getFolderType() {
        return folderType;
    }

    public int getDrawerType() {
        return drawerType;
    }
    
    public float getTextSize() {
        return themeConfig == null ? -1 : themeConfig.getTextSize();
    }
    
    public int getTextColor() {
        return themeConfig == null ? -1 : themeConfig.getTextColor();
    }
    
    public boolean useDefaultTypeface() {
        return themeConfig == null ? false : themeConfig.isSystemTypeface();
    }
    
    public float getIconScale() {
        return themeConfig == null ? -1 : themeConfig.getScale();
    }
    
    public ThemeConfig getIcon() {
        return themeConfig;
    }
    
    public void applyIcon() {
        // Releases the icon config's resources but keeps the reference, so getIcon still returns
        // it.
        if (themeConfig != null) {
            themeConfig.release();
        }

    }
}
