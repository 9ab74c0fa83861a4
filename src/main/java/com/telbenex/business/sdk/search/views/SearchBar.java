package com.telbenex.business.sdk.search.views;

/**
 * The search page's own bar, as the hot search words' source it is for the views that show them.
 */
public interface SearchBar extends HotSearchDataSource {
}
