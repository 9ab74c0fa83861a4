package com.telbenex.launcher.loader;

/**
 * What a list load is for: the first page again (Refresh), or the next page added (LoadMore).
 */
public enum LoadType {
    Refresh,
    LoadMore
}
