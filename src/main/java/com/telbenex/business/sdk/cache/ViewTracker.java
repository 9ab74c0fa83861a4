/*
 * Lifecycle and event contract that SessionCache hands out per placement.
 */
package com.telbenex.business.sdk.cache;

import com.telbenex.business.sdk.AdInfo;

public interface ViewTracker {
    void init();

    void start();
    void stop();

    void onImpression(AdInfo info);
    void onClick(AdInfo info);
}
