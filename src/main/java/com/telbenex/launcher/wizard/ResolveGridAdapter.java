/*
 * Narrows the parent's target list to a fixed maximum for a grid.
 */
package com.telbenex.launcher.wizard;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * The targets of KResolverActivity17's grid: as ResolveListAdapter's, at most maxTargetCount.
 */
final class ResolveGridAdapter extends ResolveListAdapter {

    ResolveGridAdapter(KResolverActivity17 activity, Context context, Intent intent, Intent[] initialIntents,
            List rList, int maxTargetCount) {
        super(activity, context, intent, initialIntents, rList);
        // Trims from the end and keeps the first maxTargetCount in the parent's order, so 7
        // targets with a maximum of 4 keep the first 4. A maximum of 0 or less empties the list.
        while (targets.size() > maxTargetCount) {
            targets.remove(targets.size() - 1);
        }
    }
}
