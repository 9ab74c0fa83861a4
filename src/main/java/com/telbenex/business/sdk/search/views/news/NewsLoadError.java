/*
 * Reason passed to onLoadError and from there to the NewsListener's onLoadFailed.
 */
package com.telbenex.business.sdk.search.views.news;

/**
 * Why news did not load; the ad queue's error codes are these values' ordinals.
 */
public enum NewsLoadError {
    LOAD_ERROR,
    REFRESH_ERROR,
    LOAD_MORE_ERROR,
    FRESH_FALL
}
