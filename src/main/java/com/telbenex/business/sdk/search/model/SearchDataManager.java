/*
 * Is one shared holder of two models from the host; setting the history model to null turns
 * history off, because isHistoryEnabled only checks that the field is not null.
 */
package com.telbenex.business.sdk.search.model;

/**
 * Holds the search models that the host hands the SDK. Search history is kept only while a
 * history model is set.
 */
public class SearchDataManager {
    private static final SearchDataManager INSTANCE = new SearchDataManager();

    private Object historyModel;
    private Object trendingModel;

    public static SearchDataManager getInstance() {
        return INSTANCE;
    }

    public boolean isHistoryEnabled() {
        return historyModel != null;
    }

    public void setHistoryModel(Object historyModel) {
        this.historyModel = historyModel;
    }

    public void setTrendingModel(Object trendingModel) {
        this.trendingModel = trendingModel;
    }
}
