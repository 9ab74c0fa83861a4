/*
 * Serializable bean describing one theme for the list and detail screens. Every field is set
 * through plain setters by the list parser and the installed-theme scan, and only previews starts
 * non-null.
 */
package com.telbenex.launcher.theme;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A theme as the theme center lists it: one of the store's (from the server), the built-in one,
 * an installed theme package or a DIY theme. Its key names it as the current theme is named
 * (ThemeManager2.getCurrentThemePackage): the package for the store's and installed ones. Lists
 * show its cover (image key) or icon (icon key) and its name; its detail page shows its previews
 * and opens its store page (url) when it is not installed. position is where a list shows it (row
 * times 10 plus column), selected whether it is the current theme.
 */
public class ThemeItem implements Serializable {

    private String id;
    private String key;
    private String name;
    private String packName;
    private String imageKey;
    private String iconKey;
    private String url;
    /**
     * Never null; callers fill it through getPreviews, which hands out this list itself, not a
     * copy.
     */
    private List<String> previews = new ArrayList<String>();
    private int position;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The key its previews and files are found by. */
    public String getThemeKey() {
        // Returns the same value as getKey. The image loaders get it and build their result keys
        // from it, such as PKG/0 for the first preview, which is also the icon key an installed
        // theme is given.
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getIconKey() {
        return iconKey;
    }

    public void setIconKey(String iconKey) {
        this.iconKey = iconKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getPreviews() {
        return previews;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Set by getInstalledThemes when the key matches the current theme's package name; the list
     * adapter shows the badge and footer from it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
