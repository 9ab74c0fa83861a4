/*
 * Predicate interface that accepts or rejects an activity; NewsManager only stores one and hands
 * it out through getActivityFilter.
 */
package com.cmcm.onews.core;

import android.app.Activity;

public interface ActivityFilter {
    public boolean accept(Activity activity);
}
