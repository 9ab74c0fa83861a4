/*
 * Narrows the core provider to one that builds word URLs by channel and count, and answers a null
 * queue unless an implementor overrides getRequestQueue.
 */
package com.telbenex.business.trendingwords.manager;

import com.android.volley.RequestQueue;

/**
 * The host's part of the trending requests: the words' address for a channel, asking for up to
 * end words. Its requests go through the manager's executor, so it gives no queue of its own.
 */
public interface RequestProvider extends com.telbenex.business.trendingwords.core.RequestProvider {
    /**
     * TrendingUrls passes as end the larger of the enabled list limits.
     */
    String getTrendingUrl(String channelId, int end);

    @Override
    default RequestQueue getRequestQueue() {
        return null;
    }
}
