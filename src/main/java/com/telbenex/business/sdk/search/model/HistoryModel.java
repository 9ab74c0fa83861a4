package com.telbenex.business.sdk.search.model;

/**
 * The host's search history; while one is given, the search keeps its history.
 */
public interface HistoryModel {
}
