/*
 * Holds process-wide loader settings in one lazily created singleton: the application Context, the
 * channel and language strings, and two optional providers. getRequestQueue takes the executor's
 * queue first and uses the plain RequestProvider's only when no executor is set. Background loads
 * go through postTask, which does nothing until setTaskExecutor has supplied an executor.
 * setContext also initializes TrendingUris from the package name.
 */
package com.telbenex.business.trendingwords.core;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.telbenex.business.trendingwords.provider.TrendingUris;

public class TrendingManager {
    private Context context;
    private RequestProvider queueProvider;
    private TrendingExecutor requestProvider;

    private String versionName = "";
    private String channel = "";
    private String language = "";

    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static TrendingManager instance;

    private TrendingManager() {

    }

    public static TrendingManager getInstance() {
        if (instance == null) {
            synchronized (TrendingManager.class) {
                if (instance == null) {
                    instance = new TrendingManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
        initProvider();
    }

    private void initProvider() {
        if (context != null) {
            TrendingUris.init(context.getPackageName());
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * A null argument is ignored and the previous value is kept; the value starts as the empty
     * string.
     */
    public void setChannel(String channel) {
        if (channel != null) {
            this.channel = channel;
        }
    }

    public String getChannel() {
        return this.channel;
    }

    public void setLanguage(String language) {
        if (language != null) {
            this.language = language;
        }
    }

    public String getLanguage() {
        return this.language;
    }

    public String getVersionName() {
        return versionName;
    }

    public RequestQueue getRequestQueue() {
        if (requestProvider != null) {
            return requestProvider.getRequestQueue();
        } else if (queueProvider != null) {
            return queueProvider.getRequestQueue();
        }
        return null;
    }

    public void postTask(Runnable task) {
        if (requestProvider != null && task != null) {
            requestProvider.post(task);
        }
    }

    public int getQueueSize() {
        if (requestProvider != null) {
            return requestProvider.getQueueSize();
        }
        return 0;
    }

    public void setTaskExecutor(TrendingExecutor provider) {
        this.requestProvider = provider;
    }

    /**
     * Returns only the provider set by setRequestProvider, never the executor, even when
     * getRequestQueue is using the executor's queue.
     */
    public RequestProvider getRequestProvider() {
        return queueProvider;
    }

    public void setRequestProvider(RequestProvider provider) {
        this.queueProvider = provider;
    }
}
