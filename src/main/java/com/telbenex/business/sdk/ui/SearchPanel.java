/*
 * Contract between the host and the search page: the host sets a callback, then opens and closes
 * the page and can ask whether it is open.
 */
package com.telbenex.business.sdk.ui;

import com.telbenex.business.sdk.search.SearchPanelCallback;

/**
 * The search page as its host opens it: the host's callback is told when it shows and hides, and
 * a search can start with a word already typed.
 */
public interface SearchPanel {
    void setCallback(SearchPanelCallback callback);

    /** Opens the page; a non-empty query is typed in, from tells where it came from. */
    void open(String query, com.telbenex.business.sdk.utils.SearchFrom from);

    boolean isOpen();

    void close();
}
