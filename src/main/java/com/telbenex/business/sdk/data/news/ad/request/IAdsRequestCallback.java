/*
 * Adapts AdResultCallback for news lists: onResult passes only the result code to loadCallBack,
 * dropping errorCode and message, and onAdsLoaded forwards the ads to AdQueueManager without
 * hasMore.
 */
package com.telbenex.business.sdk.data.news.ad.request;

import com.telbenex.business.sdk.ads2.AdQueueManager;
import com.telbenex.business.sdk.cache.request.AdResultCallback;

import java.util.List;

/**
 * A news list's callback for its requests: the entries a request gave go to the AdQueueManager's
 * listeners (the news list among them); a result code without entries goes to loadCallBack.
 */
public abstract class IAdsRequestCallback implements AdResultCallback {
    public abstract void loadCallBack(int result);

    @Override
    public void onResult(int result, int errorCode, String message) {
        loadCallBack(result);
    }

    @Override
    public void onAdsLoaded(List ads, boolean hasMore) {
        AdQueueManager.getInstance().notifyLoadResults(ads);
    }
}
