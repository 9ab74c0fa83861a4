/*
 * Compares modification times in reverse with Long.compare, which avoids subtraction overflow;
 * equal times compare as equal.
 */
package com.telbenex.launcher.ranking;

import java.util.Comparator;

/**
 * Orders click records by their last click, latest first (the recently opened items).
 */
class ItemSortComparator implements Comparator<ClickRecord> {
    @Override
    public int compare(ClickRecord lhs, ClickRecord rhs) {
        return Long.compare(rhs.getModified(), lhs.getModified());
    }
}
