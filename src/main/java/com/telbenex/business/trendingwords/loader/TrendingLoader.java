/*
 * Starts preset and hot word loads. With preloading on and a snapshot in the memory cache, the
 * callback gets that snapshot at once on the caller's thread, and no load is queued if the
 * snapshot matches the enabled flags. Otherwise a PresetAndHotLoadTask is queued to run after any
 * earlier ones.
 */
package com.telbenex.business.trendingwords.loader;

import com.telbenex.business.trendingwords.core.WordsConfig;
import com.telbenex.business.trendingwords.log.TrendingLog;
import com.telbenex.business.trendingwords.model.TrendingSnapshot;
import com.telbenex.business.trendingwords.provider.cache.TrendingCache;
import com.telbenex.business.trendingwords.store.TrendingStore;

public class TrendingLoader {
    private static volatile TrendingLoader instance;

    private TrendingLoader() {
    }

    public static TrendingLoader getInstance() {
        if (instance == null) {
            synchronized (TrendingStore.class) {
                if (instance == null) {
                    instance = new TrendingLoader();
                }
            }
        }
        return instance;
    }

    public void loadPresetAndHot(WordsConfig config, LoadResultCallback cb) {
        if (config != null) {
            boolean notifyCached = true;
            if (config.isPreloadEnabled()) {
                TrendingCache cache = TrendingCache.getInstance();
                TrendingSnapshot data = cache.getCache();
                if (data != null) {
                    // cb is called here without a null check, so it must be non-null whenever a
                    // memory cache exists.
                    cb.onResult(true, true,
                            data.getPresetTime(), data.getHotTime(),
                            data.getPresetWords(), data.getHotWords());
                    if (data.matches(config.isPresetEnabled(), config.isHotWordsEnabled())) {
                        return;
                    }
                    // The task must not report the cache again, since the caller has just received
                    // it.
                    notifyCached = false;
                }
            } else {
                notifyCached = false;
            }

            PresetAndHotLoadTaskQueue.getInstance().enqueue(
                    new PresetAndHotLoadTask(notifyCached, config, cb));
        } else {
            if (TrendingLog.enabled) {
                TrendingLog.error("TrendingLoader: LoadPresetAndHotWordsParams must not be null!");
            }
        }
    }
}
