/*
 * A ThemeItem that also holds a list of entries. getItems returns the list itself, so callers add
 * entries to it directly.
 */
package com.telbenex.launcher.theme;

import java.util.ArrayList;
import java.util.List;

/**
 * A group that a theme list shows as a header row of its own (its name, then its entries), such
 * as the store's tags: tapping an entry searches the store by its key.
 */
public class ItemGroup extends ThemeItem {

    private final List<ThemeItemData> items = new ArrayList<ThemeItemData>();

    public List<ThemeItemData> getItems() {
        return items;
    }
}
