/*
 * Interface the host implements. load, refresh and loadDetail each come with and without a
 * timeout, and results arrive later through LoadCallback. preload and update take raw lists of
 * entries, and open hands back an entry's extra object.
 */
package com.telbenex.business.sdk;

import android.content.Context;

import java.util.List;

/**
 * Loads the entries of one placement (the search news feed) for the host. Results come back
 * through LoadCallback; a timeout in ms bounds the wait where given.
 */
public interface AdLoader2 {
    void load(LoadCallback callback);

    void load(LoadCallback callback, int timeout);

    void refresh(LoadCallback callback);

    void refresh(LoadCallback callback, int timeout);

    /** Loads the entries that follow the one with this id. */
    void loadDetail(String id, LoadCallback callback);

    void loadDetail(String id, LoadCallback callback, int timeout);

    void preload(List ads);

    void update(List oldAds, List newAds);

    /** Opens an entry that the host did not open itself. */
    void open(Context context, Object extra);
}
