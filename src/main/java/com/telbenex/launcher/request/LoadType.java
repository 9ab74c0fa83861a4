/*
 * Names the three reasons a list load is made, which decide what the load asks for.
 */
package com.telbenex.launcher.request;

/**
 * What a list load is for: the list kept from before (LoadCache, then fresh from the server when
 * it is stale), the first page again (Refresh), or the next page added (LoadMore).
 */
public enum LoadType {
    LoadCache,
    Refresh,
    LoadMore
}
