/*
 * Predicate on a string; NewsManager.filterTitle returns its answer, or false when none is set.
 */
package com.cmcm.onews.core;

public interface TitleFilter {
    public boolean accept(String str);
}
