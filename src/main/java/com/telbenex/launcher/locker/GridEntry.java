/*
 * Pairs two consecutive styles of a loaded page; rightItem is null for the last row when the page
 * has an odd number of styles.
 */
package com.telbenex.launcher.locker;

/**
 * One row of LockerGridView: a style on the left and, unless the list ends there, one on the right.
 */
class GridEntry {
    final LockerItem leftItem;
    final LockerItem rightItem;

    GridEntry(LockerItem leftItem, LockerItem rightItem) {
        this.leftItem = leftItem;
        this.rightItem = rightItem;
    }
}
