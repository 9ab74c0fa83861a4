/*
 * Lets a sort use the effect's compareItems; the comparator holds nothing but the effect.
 */
package com.telbenex.launcher.effect.transition;

import com.telbenex.launcher.effect.SortableItem;

import java.util.Comparator;

/**
 * Orders an effect's items by the effect's own compareItems.
 */
class ItemComparator implements Comparator<SortableItem> {

    private final AbstractEffect effect;

    ItemComparator(AbstractEffect effect) {
        this.effect = effect;
    }

    @Override
    public int compare(SortableItem lhs, SortableItem rhs) {
        // The sign and meaning of the result are entirely the effect's.
        return effect.compareItems(lhs, rhs);
    }
}
