/*
 * A value that holds a category under two fields plus an app identity. The component constructor
 * takes packageName from the component, so both constructors set packageName.
 */
package com.telbenex.launcher.util;

import android.content.ComponentName;

/**
 * One line of an asset app list (see AssetLoader.parseComponentList): the category it stands
 * under, as name and as key, and either a whole component or a bare package name. Two entries
 * are equal when they name the same package.
 */
public class AppInfoEntry {
    public final String name;
    public final String key;
    public final String packageName;
    public final ComponentName component;

    public AppInfoEntry(String category, String packageName) {
        // name and key both take the category; nothing in this class makes them differ.
        this.name = category;
        this.key = category;
        this.packageName = packageName;
        this.component = null;
    }

    public AppInfoEntry(String category, ComponentName component) {
        this.name = category;
        this.key = category;
        this.packageName = component.getPackageName();
        this.component = component;
    }

    /**
     * An entry with a component matches that component only; one with a package matches every
     * activity of the package.
     */
    public boolean matches(ComponentName other) {
        if (other == null) {
            return false;
        }
        if (component != null) {
            return component.equals(other);
        }
        return other.getPackageName().equals(packageName);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppInfoEntry)) {
            return false;
        }
        String other = ((AppInfoEntry) o).packageName;
        // Category and component are ignored, so a HashSet keeps only one entry per package even
        // when their components differ.
        return packageName == null ? other == null : packageName.equals(other);
    }

    @Override
    public int hashCode() {
        // Built from the package alone so it agrees with equals; a null package hashes to 0.
        return packageName == null ? 0 : packageName.hashCode();
    }
}
