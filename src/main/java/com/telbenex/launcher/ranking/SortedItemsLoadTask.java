package com.telbenex.launcher.ranking;

import com.telbenex.launcher.ItemLoadListener;

import java.util.List;

/**
 * Loads the items of sorted click records only (no records of this session mixed in).
 */
class SortedItemsLoadTask extends RangeDataLoadTask {

    SortedItemsLoadTask(ItemRankManager manager, ItemLoadListener listener, List records, int size) {
        super(manager, listener, records, false, size);
    }
}
