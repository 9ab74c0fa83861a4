/*
 * Single-method callback that ItemRankManager calls once its stored records have finished loading.
 */
package com.telbenex.launcher.ranking;

/**
 * Callback registered while the ranking data is not loaded yet.
 *
 */
public interface RankCallback {
    void onRankChanged();
}
