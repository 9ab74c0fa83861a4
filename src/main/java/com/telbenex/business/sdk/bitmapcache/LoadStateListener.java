/*
 * Reports a single integer outcome of an icon view's load.
 */
package com.telbenex.business.sdk.bitmapcache;

/**
 * Told how an icon view's picture load ended: 1 shown, 2 failed.
 */
public interface LoadStateListener {
    void onLoadState(int state);
}
