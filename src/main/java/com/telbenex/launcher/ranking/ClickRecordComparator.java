/*
 * Sorts click records by count, highest first, then by modified time, newest first, with null
 * records last.
 */
package com.telbenex.launcher.ranking;

import java.util.Comparator;

public class ClickRecordComparator implements Comparator {
    public int compare(Object lhs, Object rhs) {
        return compareRecords((ClickRecord)lhs, (ClickRecord) rhs);
    }

    public int compareRecords(ClickRecord lhs, ClickRecord rhs) {
        if(lhs == null && rhs == null) {
            return 0;
        }
        if(lhs == null) {
            return 1;
        }
        if(rhs == null) {
            return -1;
        }
        // Equal counts fall back to time: modified 200 against 100 returns -1, so the newer record
        // comes first.
        if(lhs.getClickCount() == rhs.getClickCount()) {
            if(lhs.getModified() == rhs.getModified()) {
                return 0;
            }
            return lhs.getModified() >= rhs.getModified() ? -1 : 1;
        }
        // Example: counts 5 and 3 give 3 - 5 = -2, putting the record with 5 first.
        return rhs.getClickCount() - lhs.getClickCount();
    }
}
