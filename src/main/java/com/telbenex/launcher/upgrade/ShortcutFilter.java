/*
 * Two checks a shortcut source answers: one on a class name, one on a CustomShortcutItem.
 */
package com.telbenex.launcher.upgrade;

import com.telbenex.launcher.customitem.CustomShortcutItem;

/**
 * Decides which built-in shortcuts this device offers: by class name, or by the item.
 */
public interface ShortcutFilter {
    boolean acceptClass(String className);

    boolean acceptItem(CustomShortcutItem item);
}
