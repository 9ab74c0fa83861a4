/*
 * Single-method check that answers whether a search may currently run.
 */
package com.telbenex.business.sdk.search.views;

public interface SearchAllowedCheck {
    public boolean isSearchAllowed();
}
