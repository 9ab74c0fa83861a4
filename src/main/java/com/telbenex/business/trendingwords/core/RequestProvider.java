/*
 * Supplies the Volley RequestQueue that TrendingManager hands out for sending requests.
 */
package com.telbenex.business.trendingwords.core;

import com.android.volley.RequestQueue;

public interface RequestProvider {
    RequestQueue getRequestQueue();
}
