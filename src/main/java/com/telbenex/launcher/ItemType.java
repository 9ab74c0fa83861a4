/*
 * Kinds of launcher items, from unknown through apps, folders, widgets, pending items and custom
 * shortcuts.
 */
package com.telbenex.launcher;

public enum ItemType {
    UnKnow,
    App,
    Folder,
    SystemWidget,
    PendingItem,
    CustomShortCut;
}
