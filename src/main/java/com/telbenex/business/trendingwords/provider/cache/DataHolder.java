/*
 * Get/set contract for one stored object, which TrendingCache implements by loading from and
 * persisting to the provider.
 */
package com.telbenex.business.trendingwords.provider.cache;

public interface DataHolder {
    Object getData();
    void setData(Object data);
}
