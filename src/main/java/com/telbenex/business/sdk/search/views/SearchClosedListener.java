/*
 * Callback with one method, called to signal that search was closed.
 */
package com.telbenex.business.sdk.search.views;

public interface SearchClosedListener {
    public void onSearchClosed();
}
