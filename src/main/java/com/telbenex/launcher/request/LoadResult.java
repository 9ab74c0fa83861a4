/*
 * Carries one page of a list request's answer between the request layer and whoever shows the
 * list. The paging constructor fills the items, the next page and whether more follow. The setters
 * fill the rest from the server's answer, and the no-argument form leaves the timestamp at 0.
 */
package com.telbenex.launcher.request;

import java.util.List;

/**
 * One answer of a list request: its items, where the next page starts (its offset, or page
 * number), whether there is one, when it was read (0 for a default list that any answer is newer
 * than), and the list's version and size as the server gives them.
 */
public class LoadResult {
    private List items;
    private int offset;
    private boolean hasMore;
    private long timestamp;
    private String version;
    private int count;

    public LoadResult() {
    }

    /** A page of items, the next page's number, and whether it was the last. */
    public LoadResult(List items, int nextPage, boolean lastPage) {
        // The next page's number is kept in offset, so getNextPage and getOffset read the same
        // field; lastPage is stored inverted, so isLastPage and hasMore always disagree.
        this.items = items;
        this.offset = nextPage;
        this.hasMore = !lastPage;
    }

    public int getNextPage() {
        return offset;
    }

    public boolean isLastPage() {
        return !hasMore;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
