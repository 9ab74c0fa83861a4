/*
 * Keeps one shared set of trending words behind the object's lock: the list, the time it expires
 * and a turn counter for the hint. loadTrendingKeys answers from memory or asks TrendingLoader. It
 * merges the preset and hot words into one list, stores it when it is not empty, and sends it to
 * the caller. getSearchItem and getTrendingList only read what was stored. Every answer reaches
 * the caller on the UI thread through deliver, with one of the CODE_ values.
 */
package com.telbenex.business.sdk.search.model;

import com.telbenex.business.sdk.SearchItem;
import com.telbenex.business.sdk.SearchModel;
import com.telbenex.business.sdk.SearchSettings;
import com.telbenex.business.sdk.config.AppConfig;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.business.trendingwords.core.WordsConfig;
import com.telbenex.business.trendingwords.loader.LoadResultCallback;
import com.telbenex.business.trendingwords.loader.TrendingLoader;
import com.telbenex.business.trendingwords.model.TrendingWord;

import java.util.ArrayList;
import java.util.List;

/**
 * The trending words of the search: loaded through TrendingLoader (the provider's copy first,
 * then the service when it has expired), kept with the time the first of them expires, and handed
 * to the search box's hint and the search page's tags.
 */
public class TrendingSearchManager implements SearchModel {
    /** Words from the service. */
    public static final int CODE_FRESH = 0;
    /** Words kept by the provider or in memory. */
    public static final int CODE_CACHED = 1;
    /** No words: trending is off, or none were had. */
    public static final int CODE_NONE = 2;

    private static final TrendingSearchManager INSTANCE = new TrendingSearchManager();

    private boolean launcherMode;
    /**
     * Replaced as a whole and never changed in place, so a list once handed out stays as it was.
     */
    private List<TrendingSearchData> words = new ArrayList<TrendingSearchData>();
    private long expireTime;
    /**
     * Turn counter for getSearchItem(""); set back to 0 whenever a new list is stored.
     */
    private int next;

    public static TrendingSearchManager getInstance() {
        return INSTANCE;
    }

    public void setLauncherMode(boolean launcherMode) {
        this.launcherMode = launcherMode;
    }

    public boolean isTrendingEnabled() {
        SearchSettings settings = AppConfig.getInstance().getSettings();
        // With no settings, trending counts as on.
        return settings == null || settings.isSearchTrending();
    }

    public synchronized List<TrendingSearchData> getTrendingList() {
        // A copy, so callers can keep or change it without touching the stored list.
        return new ArrayList<TrendingSearchData>(words);
    }

    /** When the words kept expire (0: none kept). */
    public synchronized long getExpireTime() {
        return expireTime;
    }

    /** The word of that keyword, or for "" the next one to show in turn; null without words. */
    @Override
    public synchronized SearchItem getSearchItem(String keyword) {
        if (words.isEmpty()) {
            return null;
        }
        if (keyword == null || keyword.isEmpty()) {
            // Hands out the words in turn: with three words, successive calls give the first,
            // second and third, then the first again.
            return words.get(next++ % words.size());
        }
        for (TrendingSearchData data : words) {
            if (keyword.equals(data.getKeyword())) {
                return data;
            }
        }
        return null;
    }

    /**
     * Hands the words to the callback: those in memory while they have not expired, unless force;
     * else what the loader has (it may answer twice, first from the provider, then from the
     * service).
     */
    public void loadTrendingKeys(boolean force, final ITrendingkeyInit callback) {
        if (!isTrendingEnabled()) {
            deliver(callback, CODE_NONE, new ArrayList<TrendingSearchData>());
            return;
        }
        synchronized (this) {
            // Memory answers only when there are words, force is false and the expiry is still
            // ahead; an expireTime of 0 never passes this test.
            if (!force && !words.isEmpty() && System.currentTimeMillis() < expireTime) {
                deliver(callback, CODE_CACHED, new ArrayList<TrendingSearchData>(words));
                return;
            }
        }
        TrendingLoader.getInstance().loadPresetAndHot(new WordsConfig(), new LoadResultCallback() {
            @Override
            public void onResult(boolean presetFromCache, boolean hotFromCache, long presetTime, long hotTime,
                    List presetWords, List hotWords) {
                List<TrendingSearchData> list = new ArrayList<TrendingSearchData>();
                for (Object word : presetWords) {
                    list.add(new TrendingSearchData((TrendingWord) word));
                }
                for (Object word : hotWords) {
                    list.add(new TrendingSearchData((TrendingWord) word));
                }
                // The list expires with the first of its non-empty halves: preset at 1000 and hot
                // at 600 give 600; with no preset words, only hotTime counts.
                long expiry = presetWords.isEmpty() ? hotTime
                        : hotWords.isEmpty() ? presetTime : Math.min(presetTime, hotTime);
                synchronized (TrendingSearchManager.this) {
                    // An empty answer leaves the stored words and expiry as they were, yet the
                    // caller still gets the empty list with CODE_NONE.
                    if (!list.isEmpty()) {
                        words = list;
                        expireTime = expiry;
                        next = 0;
                    }
                }
                // CODE_CACHED only when both halves came from the cache; one fresh half makes the
                // whole list CODE_FRESH.
                int code = list.isEmpty() ? CODE_NONE : presetFromCache && hotFromCache ? CODE_CACHED : CODE_FRESH;
                deliver(callback, code, list);
            }
        });
    }

    private void deliver(final ITrendingkeyInit callback, final int code, final List<TrendingSearchData> list) {
        // A null callback is allowed; a loader answer is still stored.
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onTrendingkeyInit(code, list);
            }
        });
    }
}
