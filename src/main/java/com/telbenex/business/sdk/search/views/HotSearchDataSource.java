/*
 * Declares what a hot-search source exposes: registering a DataListener, refreshing, binding and
 * unbinding a SearchItem for a listener, toggling flags, removing an entry by position, and
 * reading or replacing the list data.
 */
package com.telbenex.business.sdk.search.views;

import com.telbenex.business.sdk.SearchItem;
import com.telbenex.business.sdk.search.model.TrendingSearchData;
import com.telbenex.business.sdk.utils.DataListener;

import java.util.List;

public interface HotSearchDataSource {
    void setDataListener(DataListener listener);
    void refreshHotSearch();
    void bindHotKey(DataListener listener, SearchItem item);
    void unbindHotKey(DataListener listener, SearchItem item);
    void setHotKeyEnabled(boolean enabled);
    void clearHotSearch();
    void setSearchBtnShown(boolean shown);
    void removeHotSearchAt(int position);
    void setLoading(boolean loading);
    SearchItem getCurrentHotKey();
    TrendingSearchData getTrendingData(String keyword);
    List getHotSearchList(int position);
    List getHotSearchData();
    /**
     * Takes two lists, two flags and two long values together, so an implementation can replace
     * its data and the related times in one call.
     */
    void updateHotSearchData(List list, List list1, boolean resultFlag, boolean refreshFlag, long refreshTime, long requestTime);
}
