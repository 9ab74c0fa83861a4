/*
 * Is the single hook a search reports through; LocalAppSearchModel passes isSuggestion false with
 * its list of LocalAppItem.
 */
package com.telbenex.business.sdk.search.model;

import java.util.List;

/**
 * Told the results of a search (on the searching thread); cardObject is what the search was
 * started with.
 */
public interface SearchResultCallback {
    void onResult(boolean isSuggestion, List app, Object cardObject);
}
