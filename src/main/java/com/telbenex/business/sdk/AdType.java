/*
 * Plain enum of four constants with no fields; their ordinals follow the order listed.
 */
package com.telbenex.business.sdk;

/**
 * The ad queues: the search page, the balloon, the boost screen and the screensaver.
 */
public enum AdType {
    SEARCH,
    BALLOON,
    BOOST,
    SCREENSAVER
}
