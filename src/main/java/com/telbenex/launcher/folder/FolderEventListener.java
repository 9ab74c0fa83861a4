/*
 * FolderController calls these in the order beforeopen, open, bgalpha when a folder opens, and
 * beforeopen, bgalpha, open when it closes.
 */
package com.telbenex.launcher.folder;

/**
 * Hears a folder open and close: beforeopen as it starts, open once it is shown or gone, bgalpha
 * with the dimming of the home screen behind it (0 none, 1 full).
 */
public interface FolderEventListener {
    void beforeopen(boolean opened);

    void open(boolean opened);

    void bgalpha(float alpha);
}
