/*
 * Declares only release; fetching ads is left to implementing types.
 */
package com.telbenex.business.sdk.source;

/**
 * Where the balloon's ads come from; released with the balloon.
 */
public interface BalloonAdSource {
    void release();
}
