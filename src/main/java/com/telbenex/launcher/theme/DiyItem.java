/*
 * Adds one field to a ThemeItem, the DIY key, which is set and read without checks. DIYThemeDetail
 * tells these themes apart by their type alone.
 */
package com.telbenex.launcher.theme;

/**
 * A theme made on the DIY page: its DIY id (the key a DIY current theme's path holds) and its
 * screenshots, the files its previews are read from.
 */
public class DiyItem extends ThemeItem {

    private String diyKey;

    public String getDiyKey() {
        return diyKey;
    }

    public void setDiyKey(String diyKey) {
        this.diyKey = diyKey;
    }
}
