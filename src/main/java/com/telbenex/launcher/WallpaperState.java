/*
 * A mutable flag; isChanged does not reset it, so clearing it takes an explicit setChanged(false).
 */
package com.telbenex.launcher;

/**
 * Whether the wallpaper changed since the home screen last read it.
 */
public class WallpaperState {
    private boolean changed;

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }
}
