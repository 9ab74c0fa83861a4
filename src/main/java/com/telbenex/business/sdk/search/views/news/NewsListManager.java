/*
 * Keeps the list of news and card items for a search feed, filled from ad queue results requested
 * through AdRequestHandler. loadNews, refresh and the load-more started by getItem each set their
 * flags, attach the shared AdListener to AdQueueManager and send a request. The listener's
 * onLoadResults then replaces or extends newsItems and reports to the NewsListCallback, and both
 * notifyError and notifySuccess reset the flags and detach the listener. Entries of type "0x40"
 * are placeholders that resolveItem swaps for a CardAdapter card, or removes, when first read;
 * visibleCount leaves them out.
 */
package com.telbenex.business.sdk.search.views.news;

import android.content.Context;
import android.text.TextUtils;

import com.telbenex.business.sdk.AdInfo;
import com.telbenex.business.sdk.AdItem;
import com.telbenex.business.sdk.CardAdapter;
import com.telbenex.business.sdk.CardLayoutType;
import com.telbenex.business.sdk.RgbColor;
import com.telbenex.business.sdk.ads2.AdListener;
import com.telbenex.business.sdk.adqueue.AdQueueLoadError;
import com.telbenex.business.sdk.ads2.AdQueueManager;
import com.telbenex.business.sdk.adqueue.AdRequest;
import com.telbenex.business.sdk.adqueue.BaseAdItem;
import com.telbenex.business.sdk.config.Analytics;
import com.telbenex.business.sdk.config.AppConfig;
import com.telbenex.business.sdk.cache.request.AdRequestHandler;
import com.telbenex.business.sdk.data.news.ad.request.IAdsRequestCallback;
import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is a class with the responsibility of managing news list.
 */
public class NewsListManager {

    CardAdapter cardAdapter;
    /**
     * Mixed list of AdInfo and AdItem entries; positions passed to getItem index this list,
     * placeholders included.
     */
    List newsItems;
    /**
     * Highest position resolved since the last clear, -1 for none; countAdItems counts AdItem
     * entries up to it.
     */
    int maxPosition = -1;
    private NewsListCallback callback;
    private AdListener adListener = new AdListener() {

        @Override
        public void onLoadResults(List results, AdQueueLoadError error, Map<String, List<BaseAdItem>> groupCache,
                Map<String, AdRequest> taskCache, boolean placementIssued) {

            // Only an error with no results is a failure; its code is used as an index into
            // NewsLoadError.values(), and the cache count is 0 unless the error has cache ads.
            if (error != null && (results == null || results.size() == 0)) {
                notifyError(NewsLoadError.values()[error.getCode()], error.hasCacheAd() ? error.getCacheAdNum() :
                        0);
            } else {
                LoadResult loadResult;

                // The outcome is chosen in this order: a refresh, or an error that still carries
                // results, means FRESH_SUCCESS, which replaces the whole list. Otherwise
                // placementIssued picks DEFAULT_SUCCESS and its absence picks REPLACE_SUCCESS; both
                // append.
                if (error != null || refreshing) {
                    loadResult = LoadResult.FRESH_SUCCESS;
                } else if (!placementIssued) {
                    loadResult = LoadResult.REPLACE_SUCCESS;
                } else {
                    loadResult = LoadResult.DEFAULT_SUCCESS;
                }

                if (loadResult == LoadResult.FRESH_SUCCESS) {
                    // A fresh result is filtered into a new list, then refreshNews clears
                    // newsItems, appends that list, which filters it again, and preloads ads for
                    // it.
                    refreshNews(filterValid(results));
                } else {
                    // Filter
                    appendNews(results);
                }

                // The cache ad number comes from an error that came with results, and is 0 when
                // there is no error.
                notifySuccess(loadResult, error == null ? 0 : error.getCacheAdNum());
            }
        }

        @Override
        public void onAdClicked(BaseAdItem targetAdInstance) {
        }

        @Override
        public void onLoadStarted() {

        }

        @Override
        public void onLoadError(AdQueueLoadError error) {

        }
    };
    private AdQueueManager adQueueManager = AdQueueManager.getInstance();
    AdRequestHandler requestHandler;

    /**
     * Set by refresh and cleared by loadNews and both notify methods; onLoadResults reads it to
     * choose FRESH_SUCCESS.
     */
    boolean refreshing;
    /**
     * Keeps getItem from starting a second load-more request before the first one reports back.
     */
    boolean loadingMore;
    Runnable pendingRunnable;

    /**
     * The listener is not attached here; loadNews, refresh or a load-more attaches it.
     */
    public NewsListManager(RgbColor placement, CardAdapter cardAdapter) {
        requestHandler = new AdRequestHandler(placement);
        newsItems = new ArrayList();
        this.cardAdapter = cardAdapter;
    }

    private void initQueue() {
        adQueueManager.addListener(adListener);
        // Runs on each loadNews, copying the configured card position into the card adapter.
        int position = AppConfig.getInstance().getState().getCardPosition();
        cardAdapter.setPosition(position);
    }

    private void refreshNews(List results) {
        clear();
        appendNews(results);
        requestHandler.preloadAds(newsItems);
    }

    public void loadNews(NewsListCallback callback) {
        loadNews(callback, -1);
    }

    /**
     * The one-argument form passes -1. A callback result of 0 is reported as LOAD_ERROR with no
     * cache ads; other results report nothing here.
     */
    public void loadNews(NewsListCallback callback, int position) {
        initQueue();
        this.callback = callback;
        refreshing = false;
        requestHandler.requestAd(new IAdsRequestCallback() {
            @Override
            public void loadCallBack(int result) {
                if (result == 0) {
                    notifyError(NewsLoadError.LOAD_ERROR, 0);
                }
            }
        }, position);
    }

    public void refresh() {
        refresh(-1);
    }

    /**
     * Unlike loadNews, it keeps the existing callback and card position, and sets refreshing so
     * the results replace the whole list.
     */
    public void refresh(int position) {
        adQueueManager.addListener(adListener);
        refreshing = true;
        requestHandler.refreshAd(new IAdsRequestCallback() {
            @Override
            public void loadCallBack(int result) {
                if (result == 0) {
                    notifyError(NewsLoadError.REFRESH_ERROR, 0);
                }
            }
        }, position);
    }

    public SearchItem getItem(int position) {
        // Starts a load-more once position ≥ visibleCount − 1. Example: 12 entries with 2
        // placeholders give visibleCount 10, so reading position 9 triggers it. The item at the
        // position is resolved either way, and load-more errors report −1 as the cache number.
        if (!loadingMore && (visibleCount() - position) <= 1) {
            logDebug("loadMore--------");
            loadingMore = true;
            if (callback != null) {
                callback.onLoadingMore();
            }
            adQueueManager.addListener(adListener);
            requestHandler.loadDetail(findLastAdInfo(), new IAdsRequestCallback() {
                @Override
                public void loadCallBack(int result) {
                    if (result == 0) {
                        notifyError(NewsLoadError.LOAD_MORE_ERROR, -1);
                    }
                }
            });

        }
        return resolveItem(position);
    }

    @SuppressWarnings("unchecked")
    private void appendNews(List results) {
        // Each element is cast to AdInfo during the loop, so results must hold only AdInfo
        // objects; invalid ones are skipped.
        for (AdInfo adInfo : (List<AdInfo>) results) {
            if (isValidItem(adInfo)) {
                newsItems.add(adInfo);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List filterValid(List results) {
        List filteredList = new ArrayList();
        for (AdInfo adInfo : (List<AdInfo>) results) {
            if (isValidItem(adInfo)) {
                filteredList.add(adInfo);
            }
        }
        return filteredList;
    }

    private SearchItem resolveItem(int position) {
        // Throws when the position is beyond the list. A placeholder is replaced in place by the
        // adapter's card, which keeps the placeholder's summary, and onItemsChanged fires. If the
        // adapter has no cards or the card fails isValidItem, the placeholder is removed and the
        // same position is resolved again. Example: [news A, placeholder, news B] with an empty
        // adapter and position 1 returns news B.
        if (position >= newsItems.size()) {
            throw new RuntimeException("getNewsDataByPostion error pos = " + position + " newData size = " +
                    newsItems.size());
        }

        if (position > maxPosition) {
            maxPosition = position;
        }
        SearchItem item = (SearchItem) newsItems.get(position);
        if (!(item instanceof AdItem)) {
            AdInfo adInfo = (AdInfo) item;
            // A "0x40" entry is a placeholder that is replaced by a card from the adapter
            if (adInfo.type != null && adInfo.type.equals("0x40")) {
                if (cardAdapter.getCount() != 0) {
                    AdItem adItem = cardAdapter.getCardStyle();
                    item = adItem;
                    if (isValidItem(item)) {
                        adItem.summary = adInfo.summary;
                        newsItems.set(position, item);
                        notifyItemsChanged();
                        return item;
                    }
                }
                newsItems.remove(position);
                item = resolveItem(position);
            }
        }
        return item;
    }

    /**
     * Scans from the end for the newest AdInfo, which is passed to loadDetail; returns null if the
     * scan finds none.
     */
    private AdInfo findLastAdInfo() {
        for (int i = newsItems.size() - 1; i > 0; i--) {
            SearchItem item = (SearchItem) newsItems.get(i);
            if (item instanceof AdInfo) {
                return (AdInfo) item;
            }
        }
        return null;
    }

    /**
     * Cards need a non-blank title or summary and a layout other than null or NORMAL, plus at
     * least 3 images for the multi-image layout. News entries need a title and content, plus at
     * least 3 images for style 104, and a missing field is logged with reason 1 for the title,
     * else 2. Placeholders are accepted without checks; any other type is invalid.
     */
    private boolean isValidItem(SearchItem item) {
        boolean isValid = true;
        if (item instanceof AdItem) {
            AdItem adItem = (AdItem) item;
            if (isBlank(adItem.getTitle()) && isBlank(adItem.getSummary())) {
                isValid = false;
            } else if (adItem.getLayoutType() == null || adItem.getLayoutType() == CardLayoutType.NORMAL) {
                isValid = false;
            } else if (adItem.getLayoutType() == CardLayoutType.NEWS_FLOW_MULTI_IMAGE) {
                if (adItem.getImages() == null || adItem.getImages().size() < 3) {
                    isValid = false;
                }
            }
        } else if (item instanceof AdInfo) {
            AdInfo adInfo = (AdInfo) item;
            if (adInfo.type == null || !adInfo.type.equals("0x40")) {
                if (TextUtils.isEmpty(adInfo.title) || TextUtils.isEmpty(adInfo.content)) {
                    String reason = TextUtils.isEmpty(adInfo.title) ? "1" : "2";
                    Analytics.logEvent(false, "launcher_news_sdk_data_illegal", "newsid",
                            adInfo.newsId, "reason", reason);
                    isValid = false;
                } else if (adInfo.style.equalsIgnoreCase("104")) {
                    if (adInfo.images == null || adInfo.images.size() < 3) {
                        isValid = false;
                    }
                }
            }
        } else {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Informs the callback first, then resets both flags and detaches the listener, which ends
     * whichever request was pending.
     */
    private void notifyError(final NewsLoadError error, final int cacheNum) {
        if (callback != null) {
            callback.onLoadError(error, cacheNum);
        }
        loadingMore = false;
        refreshing = false;
        adQueueManager.removeListener(adListener);
    }

    private void notifySuccess(LoadResult loadResult, int cacheNum) {
        if (callback != null) {
            // The reported count leaves out placeholders.
            callback.onLoadSuccess(visibleCount(), cacheNum, loadResult);
        }
        loadingMore = false;
        refreshing = false;
        adQueueManager.removeListener(adListener);
    }

    private void notifySuccess(LoadResult loadResult) {
        notifySuccess(loadResult, 0);
    }

    private void notifyItemsChanged() {
        if (callback != null) {
            callback.onItemsChanged(visibleCount());
        }
    }

    /**
     * Example: 12 entries, 2 of them placeholders, give 10.
     */
    private int visibleCount() {
        int count = newsItems.size();
        for (Object newsItem : newsItems) {
            if (newsItem instanceof AdInfo) {
                AdInfo adInfo = (AdInfo) newsItem;
                if (adInfo.type != null && adInfo.type.equals("0x40")) {
                    count--;
                }
            }
        }
        return count;
    }

    /**
     * Also resets maxPosition; removing the listener stops onLoadResults from receiving queue
     * results until a request attaches it again.
     */
    public void clear() {
        if (newsItems != null) {
            newsItems.clear();
            maxPosition = -1;
        }
        if (adQueueManager != null) {
            adQueueManager.removeListener(adListener);
        }
    }

    public int getMaxPosition() {
        return maxPosition;

    }

    /**
     * Counts AdItem cards at positions 0 through maxPosition. Returns 0 when nothing has been
     * resolved, or when maxPosition now lies past the end, which can happen after placeholders are
     * removed.
     */
    public int countAdItems() {
        int adItemCount = 0;

        if (maxPosition >= 0 && maxPosition < newsItems.size()) {
            for (int i = 0; i <= maxPosition; i++) {
                if (newsItems.get(i) instanceof AdItem) {
                    adItemCount++;
                }
            }
        }

        return adItemCount;
    }


    /**
     * Strings of only whitespace also count as blank.
     */
    public boolean isBlank(String str) {
        return TextUtils.isEmpty(str) || str.trim().length() == 0;
    }

    private void logDebug(String s) {
    }

    public void postTask(final int position, final Context context) {
        // getItem runs in the task posted to ThreadUtils with id 6, so a load-more or placeholder
        // swap can start there; only AdItem cards get an impression.
        ThreadUtils.post(6, new Runnable() {
            @Override
            public void run() {
                SearchItem item = getItem(position);
                if (item instanceof AdItem) {
                    requestHandler.sendImpression((AdItem) item, position, context);
                }
            }
        });
    }

    /**
     * Later results still change the list but are no longer reported.
     */
    public void detachCallback() {
        this.callback = null;
    }
}
