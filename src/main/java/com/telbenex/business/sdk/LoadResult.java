/*
 * Holds a loader's outcome in public mutable fields. The constructor stores its three arguments
 * exactly as given, and the list is raw, so callers cast each entry themselves.
 */
package com.telbenex.business.sdk;

import java.util.List;

/**
 * A loader's answer: status 0 with the entries (and whether more follow), 1 when there was
 * nothing, 2 on failure.
 */
public class LoadResult {
    public int status;
    public List ads;
    public boolean hasMore;

    public LoadResult(int status, List ads, boolean hasMore) {
        this.status = status;
        this.ads = ads;
        this.hasMore = hasMore;
    }
}
