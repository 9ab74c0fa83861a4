/*
 * Is the base holder for news rows; subclasses such as LargeImageNewsHolder add their own views,
 * and the adapter is fixed at construction while the views are filled in afterwards.
 */
package com.telbenex.business.sdk.search.views;

import android.view.View;
import android.widget.TextView;

/**
 * The views every news row has: its title, its source, the divider above it, and the title's
 * colour from the layout (for unread news).
 */
class NewsHolder {
    final SearchNewsAdapter adapter;
    TextView contentView;
    TextView sourceView;
    View dividerView;
    int textColor;

    NewsHolder(SearchNewsAdapter adapter) {
        this.adapter = adapter;
    }
}
