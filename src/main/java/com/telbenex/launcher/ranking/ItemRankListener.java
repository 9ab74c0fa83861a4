package com.telbenex.launcher.ranking;

/**
 * Statistics records start and stop listeners.
 *
 */
public interface ItemRankListener {
    /**
     * Recording
     */
    void onStart();
    /**
     * End of the record
     */
    void onStop();
}
