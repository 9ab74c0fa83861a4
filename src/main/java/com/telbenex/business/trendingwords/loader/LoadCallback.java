/*
 * Receives a load result; LoadTask passes its from-cache flag as the boolean.
 */
package com.telbenex.business.trendingwords.loader;

public interface LoadCallback {
    void onLoaded(boolean loaded, Object data);
}
