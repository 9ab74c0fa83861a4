/*
 * Keeps a process-wide count for each action code in a static SparseIntArray, with no locking.
 */
package com.alterel.ui.app.market.widget;

import android.util.SparseIntArray;

/**
 * What the user did with the market's recommended ads in this run, counted by kind of action
 * (1: an ad of the ad network opened).
 */
public class MarketRecommandPlayLayout {
    private static final SparseIntArray actions = new SparseIntArray();

    public static void addAction(int action) {
        // SparseIntArray.get gives 0 for a new code, so the first addAction(1) stores 1.
        actions.put(action, actions.get(action) + 1);
    }
}
