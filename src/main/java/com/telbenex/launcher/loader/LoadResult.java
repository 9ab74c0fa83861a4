package com.telbenex.launcher.loader;

import java.util.List;

/**
 * One page of a list: its items, the page to ask for next, and whether it was the last.
 */
public class LoadResult {
    private final List items;
    private final int nextPage;
    private final boolean lastPage;

    public LoadResult(List items, int nextPage, boolean lastPage) {
        this.items = items;
        this.nextPage = nextPage;
        this.lastPage = lastPage;
    }

    public List getItems() {
        return items;
    }

    public int getNextPage() {
        return nextPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
