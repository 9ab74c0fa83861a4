/*
 * Orders launcher items by their stored click count, most clicked first, looking each record up in
 * ItemRankManager. Null items and items without a record sort after those with one. Before the
 * manager has loaded, every lookup returns null, so all items compare equal.
 */
package com.telbenex.launcher.ranking;

import com.telbenex.launcher.ItemInfo;

import java.util.Comparator;

/**
 * Sorts items by their click count, items without a record come last.
 */
public class ClickCountComparator implements Comparator {
    public int compare(Object lhs, Object rhs) {
        return compareItems((ItemInfo)lhs, (ItemInfo)rhs);
    }

    public int compareItems(ItemInfo lhs, ItemInfo rhs) {
        if(lhs == null && rhs == null) {
            return 0;
        }
        if(lhs == null) {
            return 1;
        }
        if(rhs == null) {
            return -1;
        }
        ClickRecord lhsRecord = ItemRankManager.getInstance().getRecord(lhs.id);
        ClickRecord rhsRecord = ItemRankManager.getInstance().getRecord(rhs.id);
        if(lhsRecord == null && rhsRecord == null) {
            return 0;
        }
        if(lhsRecord == null) {
            return 1;
        }
        if(rhsRecord == null) {
            return -1;
        }
        return rhsRecord.getClickCount() - lhsRecord.getClickCount();
    }
}
