package com.telbenex.launcher.ranking;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.ItemDataManager;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.ItemLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns click records, in their order, into the home screen's items (at most size of them) and
 * hands the list to the listener on the main thread. Records of items no longer there are skipped.
 */
class RangeDataLoadTask implements Runnable {
    final ItemRankManager manager;
    final ItemLoadListener listener;
    final List records;
    final boolean mixed;
    final int size;

    RangeDataLoadTask(ItemRankManager manager, ItemLoadListener listener, List records, boolean mixed, int size) {
        this.manager = manager;
        this.listener = listener;
        this.records = records;
        this.mixed = mixed;
        this.size = size;
    }

    void execute() {
        ThreadUtils.post(2, this);
    }

    @Override
    public void run() {
        final List<ItemInfo> items = new ArrayList<ItemInfo>();
        for (Object o : records) {
            if (items.size() >= size) {
                break;
            }
            ItemInfo item = ItemDataManager.getLoadedItem(((ClickRecord) o).getItemId());
            if (item != null) {
                items.add(item);
            }
        }
        if (listener != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onLoaded(items);
                }
            });
        }
    }
}
