/*
 * Loads one TrendingData on an AsyncTask background thread and hands it to a LoadCallback on the
 * UI thread. When preferCache is set, it starts from the DataHolder's copy. A missing or stale
 * copy triggers a network fetch, but only when a network is available. A valid fetched result
 * replaces the holder's data and clears the from-cache flag; otherwise the cached copy, possibly
 * stale or null, is delivered.
 */
package com.telbenex.business.trendingwords.loader;

import android.os.AsyncTask;

import com.telbenex.business.trendingwords.model.TrendingData;
import com.telbenex.business.trendingwords.provider.cache.DataHolder;
import com.telbenex.business.trendingwords.request.TrendingRequest;
import com.telbenex.business.trendingwords.store.TrendingStore;
import com.telbenex.business.trendingwords.util.NetworkInfo;

public class LoadTask extends AsyncTask<Void, Void, TrendingData> {
    private boolean preferCache;
    private LoadCallback callback;
    private TrendingRequest request;
    private DataHolder holder;

    private boolean fromCache;

    public LoadTask(TrendingRequest request, DataHolder holder, boolean preferCache, LoadCallback callback) {
        super();
        this.request = request;
        this.holder = holder;
        this.preferCache = preferCache;
        this.callback = callback;
    }

    @Override
    protected TrendingData doInBackground(Void... args) {
        return loadData(args);
    }

    @Override
    protected void onPostExecute(TrendingData result) {
        deliver(result);
    }

    protected TrendingData loadData(Void... args) {
        TrendingData data = null;

        if (preferCache) {
            data = readCache();
            // Set even when the holder is empty, so a null result with no usable fetch is reported
            // as coming from cache.
            fromCache = true;
        }

        if (needsFetch(data) && hasNetwork()) {
            TrendingData fetched = fetch();
            if (fetched != null && fetched.isValid()) {
                cacheData(fetched);
                data = fetched;
                fromCache = false;
            }
        }
        return data;
    }

    protected void deliver(TrendingData data) {
        if (callback != null) {
            callback.onLoaded(fromCache, data);
        }
    }

    private boolean needsFetch(TrendingData data) {
        return (data == null) || (data != null && !data.isFresh());
    }

    private boolean hasNetwork() {
        return NetworkInfo.isNetworkAvailable();
    }

    private TrendingData readCache() {
        return holder != null ? (TrendingData)holder.getData() : null;
    }

    /**
     * request.load() runs on the background thread, and TrendingStore receives its result before
     * loadData checks validity, null or invalid results included.
     */
    private TrendingData fetch() {
        TrendingData data = request.load();
        TrendingStore.getInstance().save(request, data);
        return data;
    }

    private void cacheData(TrendingData data) {
        if (holder != null) {
            holder.setData(data);
        }
    }
}
