/*
 * Lets items be removed while the list is being iterated. Between beginIteration and the matching
 * endIteration, remove nulls the slot instead of shifting later items, because ArrayList.set
 * leaves live iterators valid. The outermost endIteration then compacts the nulls away. Iterating
 * callers must pair the two calls and skip null items.
 */
package com.telbenex.launcher.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 保护正在迭代的列表
 */
public class SafeIterationList {
    private ArrayList items;
    /**
     * Depth of nested iterations; remove shifts the list only at depth 0.
     */
    private int nesting;
    private boolean pendingCompact;

    public SafeIterationList() {
        items = new ArrayList();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void add(Object item) {
        items.add(item);

    }

    public void remove(Object item) {
        // Only the first equal item is removed, so an item added twice needs two removals.
        int index = items.indexOf(item);

        // if index is -1 then no item has been registered before, return directly
        if (index == -1) return;

        if (nesting == 0) {
            items.remove(index);
        } else {
            pendingCompact = true;
            items.set(index, null);
        }
    }

    public Iterator iterator() {
        return items.iterator();
    }

    public void beginIteration() {
        nesting++;
    }

    public void endIteration() {
        nesting--;
        if (nesting == 0) {
            if (pendingCompact) {
                compact();
            }
        }
    }

    /**
     * Rebuilds into a new list, so [a, null, b] becomes [a, b]. Iterators taken before this keep
     * reading the old list.
     */
    private void compact() {
        pendingCompact = false;
        int count = items.size();
        ArrayList compactItems = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            if (items.get(i) != null) {
                compactItems.add(items.get(i));
            }
        }

        items = compactItems;
    }
}
