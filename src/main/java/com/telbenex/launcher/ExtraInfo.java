package com.telbenex.launcher;

/**
 * Marks an item whose icon view keeps the drawable it was bound with, like a custom shortcut.
 */
public interface ExtraInfo {
}
