/*
 * Wraps PackageManager.queryIntentActivities with a time-based cache of one static list, reused
 * for BatteryTimeUtil.cacheTime milliseconds. The cache does not look at the intent.
 */
package com.pelvinex.core.resolve;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.util.BatteryTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityQueryCache {
    /**
     * 上一次查询的毫秒数。
     */
    private static long lastQueryTime = 0;
    
    /**
     * 把结果放入缓存节省性能。
     */
    private static List cachedList;
    
    /**
     * 获取此配置时间内的缓存。
     * @param context 上下文
     * @param intent Intent
     * @return 缓存到的结果
     */
    public static List queryActivities(Context context, Intent intent) {
        if (cachedList == null) {
            cachedList = new ArrayList();
        }
        
        ArrayList clone = null;
        // A null context returns null before the cache time is checked.
        if (context == null) {
            return clone;
        }
        
        // Inside the window, any intent gets a copy of the last list; handing out copies keeps
        // callers from changing the cached list.
        if (System.currentTimeMillis() - lastQueryTime < BatteryTimeUtil.cacheTime) {
            return new ArrayList(cachedList);
        }
        
        
        try {
            // The time is stamped before the query, so a failing query still restarts the window
            // and returns the previous list, or the empty starting list.
            lastQueryTime = System.currentTimeMillis();
            cachedList = context.getPackageManager().queryIntentActivities(intent, 0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        
        return new ArrayList(cachedList);
    }
}
