/*
 * Runs one preset and hot word load on the manager's executor, one task at a time under
 * PresetAndHotLoadTaskQueue. When preloading is enabled, run first reads the cached snapshot, from
 * memory and then through TrendingCache.loadCache. prepare marks each enabled part as needed when
 * the cached header does not call it valid, and dispatch then either loads from the network or
 * reports the cache. A network result is saved to TrendingStore, persisted when valid, and
 * reported as fresh, partly cached or wholly cached. run catches any Exception and then calls
 * dequeueSelf, so the next queued task can start.
 */
package com.telbenex.business.trendingwords.loader;

import com.telbenex.business.trendingwords.core.TrendingManager;
import com.telbenex.business.trendingwords.core.WordsConfig;
import com.telbenex.business.trendingwords.model.TrendingHeader;
import com.telbenex.business.trendingwords.model.TrendingSnapshot;
import com.telbenex.business.trendingwords.provider.cache.TrendingCache;
import com.telbenex.business.trendingwords.report.stats.TrendingStats;
import com.telbenex.business.trendingwords.request.PresetAndHotRequest;
import com.telbenex.business.trendingwords.store.TrendingStore;
import com.telbenex.business.trendingwords.util.NetworkInfo;

import java.util.ArrayList;

public class PresetAndHotLoadTask implements Runnable {

    /**
     * A private copy of the caller's config; loadPresetOnly and loadHotOnly switch parts off in it
     * without touching the caller's object.
     */
    private WordsConfig loadConfig;
    private LoadResultCallback callback;
    /**
     * The cached snapshot read in run, or null when preloading is off or nothing is cached; it is
     * used both to judge staleness and to fill in cached results.
     */
    private TrendingSnapshot presetParams;
    /**
     * Set by checkPreset when the preset part is stale but the cache holds data; loadAndDispatch
     * then flushes TrendingStats after the network load.
     */
    private boolean flushStats = false;
    /**
     * When true and a cached snapshot exists, the callback gets the cache before the network load
     * starts, so it may be called twice.
     */
    private boolean notifyCached = false;
    private boolean needPreset;
    private boolean needHot;

    public PresetAndHotLoadTask(boolean notifyCached, WordsConfig config, LoadResultCallback cb) {
        this.notifyCached = notifyCached;
        this.callback = cb;
        this.loadConfig = WordsConfig.copyOf(config);
    }

    // Hands this task to the manager's executor.
    public void enqueueSelf() {
        TrendingManager.getInstance().postTask(this);
    }

    @Override
    public void run() {
        if (loadConfig.isPreloadEnabled()) {
            TrendingCache cache = TrendingCache.getInstance();
            presetParams = cache.getCache();
            if (presetParams == null) {
                presetParams = cache.loadCache();
            }
        }

        // Exceptions from the load, the store or the callback are only printed, so dequeueSelf
        // below still runs and the queue can post its next task.
        try {
            prepare();
            dispatch();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dequeueSelf();
    }

    private void prepare() {
        checkPreset();
        checkHot();
    }

    // Loads from the network only when something is stale and a network is available; otherwise reports the cache.
    private void dispatch() {
        boolean dispatched = false;
        if (needPreset || needHot) {
            boolean hasNetwork = hasNetwork();
            if (hasNetwork) {
                // TrendingLoader passes false when it has already reported the memory cache or
                // when preloading is off, so this avoids repeating that report.
                if (notifyCached && presetParams != null) {
                    notifyCache();
                }

                // Example: a stale preset with valid hot words leads to loadPresetOnly, which
                // turns hot words off in loadConfig before the request is built.
                if (needPreset && needHot) {
                    loadAll();
                } else if (needPreset) {
                    loadPresetOnly();
                } else {
                    loadHotOnly();
                }
                dispatched = true;
            }
        }

        if (!dispatched) {
            notifyCache();
        }
    }

    private boolean hasNetwork() {
        return NetworkInfo.isNetworkAvailable();
    }

    private void loadAll() {
        loadAndDispatch(loadConfig);
    }

    private void loadPresetOnly() {
        loadConfig.setHotWordsEnabled(false);
        loadAndDispatch(loadConfig);
    }

    private void loadHotOnly() {
        loadConfig.setPresetEnabled(false);
        loadAndDispatch(loadConfig);
    }

    private void loadAndDispatch(WordsConfig config) {
        PresetAndHotRequest request = new PresetAndHotRequest();
        request.setConfig(config);
        TrendingSnapshot data = (TrendingSnapshot) request.load();
        TrendingStore.getInstance().save(request, data);

        if (data != null && data.isValid()) {
            persistCache(data);
        }

        if (flushStats) {
            TrendingStats.flush();
        }

        notifyResult(data);
    }

    private void persistCache(TrendingSnapshot data) {
        TrendingCache.getInstance().persistCache(data);
    }

    private void notifyResult(TrendingSnapshot data) {
        // A failed or empty load pushes any expiry times that have passed forward through
        // resetCache and falls back to the cached words.
        if (data == null || !data.hasData()) {
            resetCache();
            notifyCache();
            return;
        }

        // A missing part can be filled in only when a cached snapshot exists; without one, a
        // partial result is reported as fully fresh.
        if (presetParams != null) {
            if (data.getPresetCount() <= 0 || data.getHotCount() <= 0) {
                notifyPartial(data);
                return;
            }
        }

        notifyFresh(data);
    }

    private void resetCache() {
        refreshCachedExpiry();
        TrendingCache.getInstance().refresh();
    }

    private void refreshCachedExpiry() {
        if (presetParams != null) {
            TrendingHeader header = presetParams.getHeader();
            if (header != null) {
                refreshExpiry(header);
            }
        }
    }

    // Fills the missing part of the fresh result from the cache.
    private void notifyPartial(TrendingSnapshot data) {
        // Example: a preset-only load that returns five preset words and no hot words gives
        // onResult(false, true) with the new preset words and the cached hot words and time.
        if (data.getPresetCount() > 0) {
            if (callback != null) {
                callback.onResult(false, true,
                        data.getPresetTime(), presetParams.getHotTime(),
                        data.getPresetWords(), presetParams.getHotWords());
            }
        } else if (data.getHotCount() > 0) {
            if (callback != null) {
                callback.onResult(true, false,
                        presetParams.getPresetTime(), data.getHotTime(),
                        presetParams.getPresetWords(), data.getHotWords());
            }
        } else {
            notifyCache();
        }
    }

    private void notifyFresh(TrendingSnapshot data) {
        if (callback != null) {
            callback.onResult(false, false, data.getPresetTime(), data.getHotTime(),
                    data.getPresetWords(), data.getHotWords());
        }
    }

    private void notifyCache() {
        if (callback != null) {
            if (presetParams != null) {
                callback.onResult(true, true,
                        presetParams.getPresetTime(), presetParams.getHotTime(),
                        presetParams.getPresetWords(), presetParams.getHotWords());
            } else {
                // With no cache, both flags are false, the times are 0 and the lists are empty, so
                // this method never hands the callback null lists.
                callback.onResult(false, false, 0, 0, new ArrayList<>(), new ArrayList<>());
            }
        }
    }

    /**
     * A stale preset with data already in the cache also sets flushStats; when preset is disabled,
     * needPreset stays false whatever the cache holds.
     */
    private void checkPreset() {
        boolean valid = false;
        if (loadConfig.isPresetEnabled()) {
            valid = hasValidPreset();
            if (!valid) {
                needPreset = true;
                if (presetParams != null && presetParams.hasData()) {
                    flushStats = true;
                }
            } else {
                needPreset = false;
            }
        } else {
            needPreset = false;
        }
    }

    private void checkHot() {
        boolean valid = false;
        if (loadConfig.isHotWordsEnabled()) {
            valid = hasValidHot();
            if (!valid) {
                needHot = true;
            } else {
                needHot = false;
            }
        } else {
            needHot = false;
        }
    }

    private boolean hasValidPreset() {
        return (presetParams != null) && (presetParams.getHeader().isPresetValid());
    }

    private boolean hasValidHot() {
        return (presetParams != null) && (presetParams.getHeader().isHotValid());
    }

    private void dequeueSelf() {
        PresetAndHotLoadTaskQueue.getInstance().dequeue(this);
    }

    // Moves expiry times that have already passed one hour ahead.
    public static void refreshExpiry(TrendingHeader header) {
        // Uses <= so an expiry equal to now also moves, while expiries still in the future are
        // kept. Example: with now = T, a hot expiry of T - 1 becomes T + 3,600,000 ms.
        if (header != null) {
            long curTime = System.currentTimeMillis();
            long nextExpireTime = curTime + 30 * 60 * 2000L;

            long expiryTime = header.getHotExpiry();
            if (expiryTime <= curTime) {
                header.setHotExpiry(nextExpireTime);
            }

            expiryTime = header.getPresetExpiry();
            if (expiryTime <= curTime) {
                header.setPresetExpiry(nextExpireTime);
            }
        }
    }
}
