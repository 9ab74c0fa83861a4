/*
 * Ties a balloon row to its adapter and to the item and position it last showed.
 */
package com.telbenex.business.sdk.balloon;

import com.telbenex.business.sdk.search.views.news.SearchItem;

/**
 * A balloon row's holder (kept as its view's tag): the item the row shows and its position, which
 * a tap on the row hands to the host's ItemBindListener.
 */
class BalloonViewHolder {
    final BalloonAdapter adapter;
    SearchItem item;
    int position;

    BalloonViewHolder(BalloonAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called on every rebind, so a reused row reports only its latest item and position.
     */
    public void bindItem(SearchItem item, int position) {
        this.item = item;
        this.position = position;
    }
}
