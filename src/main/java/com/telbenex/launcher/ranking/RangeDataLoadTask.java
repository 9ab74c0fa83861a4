/*
 * Narrows SortedItemsLoadTask through its accepts hook. With mixed false, records of type
 * CustomShortCut are skipped, so the size limit is filled by the other items only.
 */
package com.telbenex.launcher.ranking;

import com.telbenex.launcher.ItemLoadListener;
import com.telbenex.launcher.ItemType;

import java.util.List;

/**
 * As SortedItemsLoadTask; mixed lets built-in shortcuts in among the apps, else apps only.
 */
class RangeDataLoadTask extends SortedItemsLoadTask {
    final boolean mixed;

    RangeDataLoadTask(ItemRankManager manager, ItemLoadListener listener, List records, boolean mixed, int size) {
        super(manager, listener, records, size);
        this.mixed = mixed;
    }

    @Override
    boolean accepts(ClickRecord record) {
        return mixed || record.getType() != ItemType.CustomShortCut;
    }
}
