/*
 * execute() posts the task to the worker thread of ItemDataManager. run() looks up each record's
 * loaded item and keeps the items that exist and pass accepts, up to size, then posts the list to
 * the UI thread for the listener. The records are copied at construction, so later changes to the
 * caller's list do not affect a run.
 */
package com.telbenex.launcher.ranking;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.ItemDataManager;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.ItemLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the home screen's items of the click records, in the records' order, up to size of them,
 * on the worker thread; the listener gets them on the main thread.
 */
class SortedItemsLoadTask implements Runnable {
    final ItemRankManager manager;
    final ItemLoadListener listener;
    final List records;
    final int size;

    SortedItemsLoadTask(ItemRankManager manager, ItemLoadListener listener, List records, int size) {
        this.manager = manager;
        this.listener = listener;
        this.records = new ArrayList(records);
        this.size = size;
    }

    void execute() {
        ItemDataManager.runOnWorkerThread(this);
    }

    /** Whether the record's item may be in the list. */
    boolean accepts(ClickRecord record) {
        return true;
    }

    @Override
    public void run() {
        // The list is final so that the UI-thread Runnable can read it.
        final List<ItemInfo> items = new ArrayList<>();
        for (Object o : records) {
            ClickRecord record = (ClickRecord) o;
            ItemInfo item = ItemDataManager.getLoadedItem(record.getItemId());
            // The size check stops additions but not the loop, so size 3 with 10 records still
            // looks up all 10. A record whose item is not loaded is skipped without taking a slot,
            // and a size of 0 or less yields an empty list.
            if (item != null && accepts(record) && items.size() < size) {
                items.add(item);
            }
        }
        // With no listener the lookups still run, but nothing is delivered.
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
