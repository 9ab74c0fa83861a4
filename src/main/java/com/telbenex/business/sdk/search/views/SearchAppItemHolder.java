/*
 * Extends NewsHolder with an app icon view, a title view and an AdItem field for rows built by
 * SearchNewsAdapter, keeping that adapter as its owner.
 */
package com.telbenex.business.sdk.search.views;

import android.widget.TextView;

import com.telbenex.business.sdk.AdItem;
import com.telbenex.business.sdk.imageload.AppIconImageView;

public class SearchAppItemHolder extends NewsHolder {

    AppIconImageView iconView;
    TextView titleView;
    AdItem imageLoader;

    final SearchNewsAdapter owner;
    public SearchAppItemHolder(SearchNewsAdapter __owner) {
        super(__owner);
        this.owner = __owner;
    }

}
