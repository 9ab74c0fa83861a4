/*
 * Receives either loaded ads with a more-pages flag, or a result code.
 */
package com.telbenex.business.sdk.cache.request;

import java.util.List;

public interface AdResultCallback {
    void onResult(int result, int errorCode, String message);
    void onAdsLoaded(List ads, boolean hasMore);
}
