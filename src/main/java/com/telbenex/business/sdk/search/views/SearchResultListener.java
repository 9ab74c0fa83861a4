/*
 * Callback that receives search results as one list.
 */
package com.telbenex.business.sdk.search.views;

import java.util.List;

public interface SearchResultListener {
    public void onSearchResults(List listAdapter);
}
