package com.telbenex.business.sdk.search.model;

/**
 * The host's trending words, handed to SearchDataManager at init.
 */
public interface TrendingModel {
}
