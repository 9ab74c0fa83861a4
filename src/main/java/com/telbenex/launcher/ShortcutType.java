/*
 * Four plain constants with no data; their declaration order fixes each one's ordinal.
 */
package com.telbenex.launcher;

/**
 * What a ShortcutItem wraps: an app shortcut, a custom (built-in) shortcut or a folder.
 * TYPE_UNKNOWN is the value before the item is classified.
 */
public enum ShortcutType {
    TYPE_UNKNOWN,
    TYPE_SHORTCUT,
    TYPE_CUSTOM_SHORTCUT,
    TYPE_FOLDER
}
