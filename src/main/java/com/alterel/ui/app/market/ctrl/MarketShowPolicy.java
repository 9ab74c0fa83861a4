/*
 * Filters a market slot's ads in place: the given list itself loses every ad whose getType equals
 * the type, and that same list comes back, so the caller's list must support Iterator.remove.
 */
package com.alterel.ui.app.market.ctrl;

import com.alterel.ui.app.market.Ad;

import java.util.Iterator;
import java.util.List;

/**
 * What a market slot may show: filterByType takes the ads of a type that the slot leaves out off
 * the list itself.
 */
public class MarketShowPolicy {

    /** Removes the ads of the type from the list and gives the list back. */
    public static List<Ad> filterByType(List<Ad> ads, int type) {
        Iterator<Ad> it = ads.iterator();
        while (it.hasNext()) {
            if (it.next().getType() == type) {
                it.remove();
            }
        }
        return ads;
    }
}
