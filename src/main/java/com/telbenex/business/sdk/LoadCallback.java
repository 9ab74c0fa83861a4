/*
 * A single method that receives the LoadResult once a load finishes.
 */
package com.telbenex.business.sdk;

/**
 * Told by an AdLoader2 how a load ended.
 */
public interface LoadCallback {
    void onLoaded(LoadResult result);
}
