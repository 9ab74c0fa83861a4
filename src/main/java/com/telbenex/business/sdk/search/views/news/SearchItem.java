package com.telbenex.business.sdk.search.views.news;

/**
 * An entry of the news list: news (AdInfo) or an ad card (AdItem).
 */
public interface SearchItem {
}
